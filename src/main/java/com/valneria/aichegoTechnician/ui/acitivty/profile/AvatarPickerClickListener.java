/*
 * Forwards a click to EditProfileActivity.showAvatarPicker; all picker logic stays in the
 * activity.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.view.View;

class AvatarPickerClickListener implements View.OnClickListener{

    final EditProfileActivity activity;

    AvatarPickerClickListener(EditProfileActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showAvatarPicker();
    }
}
