// Stand-in for xUtils 2.x BitmapUtils: async image loading into views, on Universal Image Loader.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BitmapUtils {
    /** One loader (memory + disk cache) per disk cache folder, shared by all instances using it. */
    private static final Map<String, ImageLoader> loaders = new HashMap<String, ImageLoader>();

    private final ImageLoader loader;
    private final DisplayImageOptions options;
    private final BitmapDisplayConfig config;

    /** diskCacheDir null means the app's default cache folder; defaultResId is shown while loading and on failure. */
    public BitmapUtils(Context context, String diskCacheDir, int defaultResId) {
        // The third argument is the placeholder resource here, while xUtils's (Context, String,
        // int) constructor takes the memory cache size in that place.
        File dir = diskCacheDir != null ? new File(diskCacheDir) : StorageUtils.getCacheDirectory(context);
        synchronized (loaders) {
            ImageLoader l = loaders.get(dir.getAbsolutePath());
            if (l == null) {
                l = new ImageLoader() {
                };
                l.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                        .diskCache(new UnlimitedDiskCache(dir)).build());
                loaders.put(dir.getAbsolutePath(), l);
            }
            loader = l;
        }
        options = new DisplayImageOptions.Builder().showImageOnLoading(defaultResId)
                .showImageOnFail(defaultResId).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
        config = new BitmapDisplayConfig(defaultResId);
    }

    public <T extends View> void display(T view, String uri) {
        display(view, uri, null);
    }

    /** Loads uri (http(s) url, file:// uri or absolute file path) into view; cb, when given, gets the result. */
    public <T extends View> void display(final T view, String uri, final BitmapLoadCallBack<T> cb) {
        ImageAware aware = view instanceof ImageView ? new ImageViewAware((ImageView) view) : new BackgroundAware(view);
        if (TextUtils.isEmpty(uri)) {
            loader.cancelDisplayTask(aware);
            Drawable fail = failDrawable(view);
            aware.setImageDrawable(fail);
            if (cb != null) {
                cb.onLoadFailed(view, uri, fail);
            }
            return;
        }
        if (uri.startsWith("/")) {
            uri = "file://" + uri;
        }
        File cached = loader.getDiskCache().get(uri);
        final BitmapLoadFrom from = cached != null && cached.exists() ? BitmapLoadFrom.DISK_CACHE : BitmapLoadFrom.URI;
        final boolean[] sync = {true};
        // In xUtils a caller's own callback must put the bitmap on the view itself. Here the
        // loader shows the image, or the placeholder on failure, whether or not cb is given, and
        // cb only hears the result.
        loader.displayImage(uri, aware, options, cb == null ? null : new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
                cb.onLoadCompleted(view, imageUri, bitmap, config, sync[0] ? BitmapLoadFrom.MEMORY_CACHE : from);
            }

            @Override
            public void onLoadingFailed(String imageUri, View v, FailReason reason) {
                cb.onLoadFailed(view, imageUri, failDrawable(view));
            }
        });
        sync[0] = false;
    }

    private Drawable failDrawable(View view) {
        return config.defaultResId != 0 ? view.getContext().getDrawable(config.defaultResId) : null;
    }

    /** Shows the image as the background of a view that is not an ImageView. */
    private static class BackgroundAware extends ViewAware {
        BackgroundAware(View view) {
            super(view);
        }

        @Override
        protected void setImageDrawableInto(Drawable drawable, View view) {
            view.setBackground(drawable);
        }

        @Override
        protected void setImageBitmapInto(Bitmap bitmap, View view) {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
    }
}
