// Stand-in for xUtils 2.x BitmapLoadCallBack (obfuscated com.a.a.a.a.a_2): result of one bitmap load.
package com.a.a.a.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.a.a.a.c_2;

public abstract class a_2<T extends View> {

    public abstract void onLoadCompleted(T view, String uri, Bitmap bitmap, c_2 config, b from);

    public abstract void onLoadFailed(T view, String uri, Drawable failDrawable);
}
