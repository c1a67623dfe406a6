/*
 * Handles back taps in the photo picker: at level 0 it closes the activity, and at level 1 it
 * drops the current selection and returns to the album list. Any other level does nothing.
 */
package com.valneria.aichegoTechnician.ui.acitivty.base.photo;

import android.view.View;

class BackNavClickListener implements View.OnClickListener{
    final SelectPhotoActivity activity;
    BackNavClickListener(SelectPhotoActivity activity){this.activity=activity;}

    @Override
    public void onClick(View view) {
        if (activity.level == 0) {
            activity.finish();
        } else if (activity.level == 1) {
            activity.level -= 1;
            activity.selectedPhotos.clear();

            activity.titleInfo.setText("请选择相册");
            activity.bottomBar.setVisibility(View.GONE);

            activity.fragmentManager.beginTransaction()
                    .show(activity.folderFragment)
                    .commit();
            // Flag 0 keeps the back-stack entry with id 0 and pops only the entries above it.
            activity.fragmentManager.popBackStack(0, 0);
        }
    }
}
