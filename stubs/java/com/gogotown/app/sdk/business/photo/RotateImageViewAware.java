// Stand-in for the maker's SDK class RotateImageViewAware: an ImageView target for Universal Image Loader that turns the bitmap by the photo's EXIF orientation.
package com.gogotown.app.sdk.business.photo;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class RotateImageViewAware extends ImageViewAware {
    private final String path;

    public RotateImageViewAware(ImageView imageView, String path) {
        super(imageView);
        this.path = path;
    }

    @Override
    protected void setImageBitmapInto(Bitmap bitmap, View view) {
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180 : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (Exception e) {
            // unreadable or missing file: show as decoded
        }
        if (degrees != 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        super.setImageBitmapInto(bitmap, view);
    }
}
