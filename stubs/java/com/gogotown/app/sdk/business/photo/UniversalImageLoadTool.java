// Stand-in for the maker's SDK class UniversalImageLoadTool: shows a (local) image through Universal Image Loader with a default image.
package com.gogotown.app.sdk.business.photo;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class UniversalImageLoadTool {
    public static void disPlay(String uri, ImageAware imageAware, int defaultResId) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(uri, imageAware, options);
    }
}
