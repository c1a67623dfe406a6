// Stand-in for xUtils 2.x BitmapLoadCallBack: result of one bitmap load.
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/**
 * No onPreLoad, onLoadStarted or onLoading hooks, unlike xUtils.
 */
public abstract class BitmapLoadCallBack<T extends View> {

    public abstract void onLoadCompleted(T view, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from);

    public abstract void onLoadFailed(T view, String uri, Drawable failDrawable);
}
