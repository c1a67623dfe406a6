/*
 * Callback for the xUtils bitmap loader that puts a result onto any View. An ImageView gets the
 * bitmap as its image; any other view gets it as a BitmapDrawable background. On failure it falls
 * back to a drawable resource: one picked at random from resIds when that list is set, otherwise
 * the resId given to the constructor.
 */
package com.valneria.aichegoTechnician.comm.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;

import java.util.List;
import java.util.Random;

public class ViewImageLoadListener extends BitmapLoadCallBack<View> {
    /**
     * Fallback drawable resource, used on failure only while resIds is null.
     */
    private int resId;
    /**
     * When non-null, a failed load picks one entry at random. The list must not be empty, because
     * nextInt(0) throws IllegalArgumentException.
     */
    private List<Integer> resIds;

    public ViewImageLoadListener(int id) {
        this.resId = id;
    }


    @Override
    public void onLoadCompleted(View view, String imageUri, Bitmap loadedImage, BitmapDisplayConfig loadedFrom, BitmapLoadFrom info) {
        // A null view is ignored, and the same check guards the failure path.
        if (view != null) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageBitmap(loadedImage);
            } else {
                BitmapDrawable drawable = new BitmapDrawable(loadedImage);
                view.setBackground(drawable);
            }
        }
    }

    @Override
    public void onLoadFailed(View view, String imageUri, Drawable failDrawable) {
        if (view != null) {
            if (resIds != null) {
                Random random = new Random();
                // The random index lies in [0, size), and the loop applies only the entry at that
                // index. For example, with size 3 and res 1, resIds.get(1) is used.
                int res = random.nextInt(resIds.size());
                for (int i = 0; i < resIds.size(); i++) {
                    if (res == i) {
                        if (view instanceof ImageView) {
                            ((ImageView) view).setImageResource(resIds.get(i));
                        } else {
                            view.setBackgroundResource(resIds.get(i));
                        }
                    }
                }
            } else {
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageResource(resId);
                } else {
                    view.setBackgroundResource(resId);
                }
            }
        }
    }
}
