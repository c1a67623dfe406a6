// Stand-in for the maker's SDK class MyBitmapCallBack: shows a loaded bitmap on a view, or one of the given fallback images picked at random.
package com.gogotown.app.sdk.tool;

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

public class MyBitmapCallBack extends BitmapLoadCallBack<View> {
    private final List<Integer> fallbackResIds;

    public MyBitmapCallBack(List<Integer> fallbackResIds) {
        this.fallbackResIds = fallbackResIds;
    }

    @Override
    public void onLoadCompleted(View view, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        if (view instanceof ImageView) ((ImageView) view).setImageBitmap(bitmap);
        else view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
    }

    @Override
    public void onLoadFailed(View view, String uri, Drawable failDrawable) {
        if (fallbackResIds == null || fallbackResIds.isEmpty()) return;
        int res = fallbackResIds.get(new Random().nextInt(fallbackResIds.size()));
        if (view instanceof ImageView) ((ImageView) view).setImageResource(res);
        else view.setBackgroundResource(res);
    }
}
