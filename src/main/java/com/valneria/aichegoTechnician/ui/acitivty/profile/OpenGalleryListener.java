/*
 * Forwards a click to EditProfileActivity.openGallery and holds only the activity reference.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.view.View;

class OpenGalleryListener implements View.OnClickListener {

    final EditProfileActivity activity;

    OpenGalleryListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openGallery();
    }
}
