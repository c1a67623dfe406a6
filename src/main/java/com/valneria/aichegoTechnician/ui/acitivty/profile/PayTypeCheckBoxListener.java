/*
 * Keeps a single checked box among the VIP service rows. Clicking a row that is not already
 * selected checks its box, unchecks the previously selected box, and records the new box and
 * position on the activity.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.view.View;
import android.widget.CheckBox;

class PayTypeCheckBoxListener implements View.OnClickListener {

    final VipActivity.VipServiceAdapter adapter;
    private final int position;
    private final CheckBox checkBox;

    PayTypeCheckBoxListener(VipActivity.VipServiceAdapter adapter, int position, CheckBox checkBox) {
        this.adapter = adapter;
        this.position = position;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        // Clicking the already selected row does nothing, so its box stays checked and the
        // selection cannot become empty.
        if (position != adapter.activity.selectedIndex) {
            checkBox.setChecked(true);
            if (adapter.activity.selectedBox != null) {
                adapter.activity.selectedBox.setChecked(false);
            }
            adapter.activity.selectedBox = checkBox;
            adapter.activity.selectedIndex = position;
        }
    }
}
