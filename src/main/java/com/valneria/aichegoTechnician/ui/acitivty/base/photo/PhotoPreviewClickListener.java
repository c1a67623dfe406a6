/*
 * Closes the activity that owns the given PhotoPreviewView when its image is tapped. It reaches
 * that activity through the view's activity field.
 */
package com.valneria.aichegoTechnician.ui.acitivty.base.photo;

import android.view.View;

class PhotoPreviewClickListener implements View.OnClickListener{
    final PhotoPreviewView previewView;
    PhotoPreviewClickListener(PhotoPreviewView previewView){this.previewView=previewView;}

    @Override
    public void onClick(View view) {
        previewView.activity.finish();
    }
}
