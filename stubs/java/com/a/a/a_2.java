// Stand-in for xUtils 2.x BitmapUtils (obfuscated com.a.a.a_2): async image loading into views, on Universal Image Loader.
package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.a.a.a.c_2;
import com.a.a.a.a.b;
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

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class a_2 {
    /** One loader (memory + disk cache) per disk cache folder, shared by all instances using it. */
    private static final Map<String, ImageLoader> loaders = new HashMap<String, ImageLoader>();

    private final ImageLoader loader;
    private final DisplayImageOptions options;
    private final c_2 config;

    /** diskCacheDir null means the app's default cache folder; defaultResId is shown while loading and on failure. */
    public a_2(Context context, String diskCacheDir, int defaultResId) {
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
        config = new c_2(defaultResId);
    }

    public <T extends View> void a(T view, String uri) {
        a(view, uri, null);
    }

    /** Loads uri (http(s) url, file:// uri or absolute file path) into view; cb, when given, gets the result. */
    public <T extends View> void a(final T view, String uri, final com.a.a.a.a.a_2<T> cb) {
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
        final b from = cached != null && cached.exists() ? b.DISK_CACHE : b.URI;
        final boolean[] sync = {true};
        loader.displayImage(uri, aware, options, cb == null ? null : new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
                cb.onLoadCompleted(view, imageUri, bitmap, config, sync[0] ? b.MEMORY_CACHE : from);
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
