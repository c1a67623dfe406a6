package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.view.View;

class EditProfileActionListener implements View.OnClickListener {

    final EditProfileActivity activity;

    EditProfileActionListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openCamera();
    }

}
