/*
 * Opens the brand picker on EditProfileActivity when clicked: a null or empty brandList only shows
 * a toast, the first click builds the dialog, and later clicks reshow it and refresh its adapter.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.view.View;

class BrandPickerClickListener implements View.OnClickListener {

    final EditProfileActivity activity;

    BrandPickerClickListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.brandList == null || activity.brandList.size() == 0) {
            activity.showToast("暂无品牌可选");
            return;
        }
        if (activity.pickerDialog == null) {
            activity.pickerDialog = activity.showBrandDialog();
        } else {
            activity.pickerDialog.show();
            activity.brandAdapter.notifyDataSetChanged();
        }
    }

}
