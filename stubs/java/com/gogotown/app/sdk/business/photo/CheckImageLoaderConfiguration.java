// Stand-in for the maker's SDK class CheckImageLoaderConfiguration: initialises Universal Image Loader once per process.
package com.gogotown.app.sdk.business.photo;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class CheckImageLoaderConfiguration {
    public static void checkImageLoaderConfiguration(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }
}
