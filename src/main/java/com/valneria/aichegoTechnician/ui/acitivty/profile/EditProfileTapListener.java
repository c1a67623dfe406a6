package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.view.View;

class EditProfileTapListener implements View.OnClickListener {

    final EditProfileActivity activity;

    EditProfileTapListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openGallery();
    }
}
