package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.view.View;

class EditProfileClickListener implements View.OnClickListener{

    final EditProfileActivity activity;

    EditProfileClickListener(EditProfileActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showAvatarPicker();
    }
}
