/*
 * Forwards a click to EditProfileActivity.openCamera and holds only the activity reference.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.view.View;

class OpenCameraListener implements View.OnClickListener {

    final EditProfileActivity activity;

    OpenCameraListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openCamera();
    }

}
