/*
 * Forwards a click on one brand row's check box to the adapter's toggleBrand, passing false
 * together with the row position and the check box captured when the listener was built.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.view.View;
import android.widget.CheckBox;

class BrandCheckBoxClickListener implements View.OnClickListener {
    final EditProfileActivity.CarBrandAdapter adapter;
    private final int position;
    private final CheckBox checkBox;

    BrandCheckBoxClickListener(EditProfileActivity.CarBrandAdapter adapter, int position, CheckBox checkBox) {
        this.adapter = adapter;
        this.position = position;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        adapter.toggleBrand(false, position, checkBox);
    }
}
