/*
 * Returns the selected photos to the caller with RESULT_OK under the "photos" extra and closes the
 * picker. With nothing selected it only shows a toast and leaves the picker open.
 */
package com.valneria.aichegoTechnician.ui.acitivty.base.photo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class ConfirmSelectionListener implements View.OnClickListener{
    final SelectPhotoActivity activity;
    ConfirmSelectionListener(SelectPhotoActivity activity){this.activity=activity;}

    @Override
    public void onClick(View view) {
        // An empty list never yields a result, so RESULT_OK from this button always carries at
        // least one photo.
        if (activity.selectedPhotos.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("photos", activity.selectedPhotos);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            Toast.makeText(activity, "至少选择一张图片", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
