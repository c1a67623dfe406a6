/*
 * Forwards a click on one brand row's check box to the brand adapter. It passes the row position,
 * the box itself and a fixed false flag to updateBrandSelection.
 */
package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.view.View;
import android.widget.CheckBox;

class BrandCheckBoxListener implements View.OnClickListener {
    /**
     * Index of this row in the adapter's brand list.
     */
    private final int position;
    private final CheckBox checkBox;

    BrandCheckBoxListener(PerfectInfoActivity.BrandAdapter adapter, int position, CheckBox checkBox) {
        this.adapter = adapter;
        this.position = position;
        this.checkBox = checkBox;
    }

    final PerfectInfoActivity.BrandAdapter adapter;

    @Override
    public void onClick(View v) {
        adapter.updateBrandSelection(false, position, checkBox);
    }
}
