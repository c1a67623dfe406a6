/*
 * Opens PreviewActivity for the photos picked so far and passes them under the "photos" extra. A
 * tap with nothing selected does nothing.
 */
package com.valneria.aichegoTechnician.ui.acitivty.base.photo;

import android.content.Intent;
import android.view.View;

import com.gogotown.app.sdk.tool.IntentTool;

class PreviewSelectedListener implements View.OnClickListener {
    final SelectPhotoActivity activity;
    PreviewSelectedListener(SelectPhotoActivity activity){this.activity=activity;}

    @Override
    public void onClick(View view) {
        // Unlike the confirm buttons, an empty selection is passed over here without a toast.
        if (activity.selectedPhotos.size() > 0) {
            Intent intent = new Intent(activity.context, PreviewActivity.class);
            intent.putExtra("photos", activity.selectedPhotos);
            IntentTool.startActivity(activity.context, intent);
        }
    }
}
