// Stand-in for the maker's SDK class SlideViewHelper: a swipeable banner of the slides' images; a tap hands the slide's action to the listener.
package com.gogotown.app.sdk.business.slide;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gogotown.app.sdk.business.photo.CheckImageLoaderConfiguration;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.SlideDomain;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SlideViewHelper {
    public interface OnSlideClickListener {
        void onAdClick(ActionDomain action);
    }

    private final Context context;
    private final List<SlideDomain> slides;
    private final OnSlideClickListener listener;
    private final DisplayImageOptions options;

    public SlideViewHelper(Context context, List<SlideDomain> slides, OnSlideClickListener listener, int defaultResId) {
        this.context = context;
        this.slides = slides;
        this.listener = listener;
        this.options = new DisplayImageOptions.Builder().showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId).cacheInMemory(true).cacheOnDisk(true)
                .build();
    }

    public void showIn(ViewGroup parent) {
        CheckImageLoaderConfiguration.checkImageLoaderConfiguration(context);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return slides.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final SlideDomain slide = slides.get(position);
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage(slide == null ? null : slide.src, image, options);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null && slide != null && slide.action != null) listener.onAdClick(slide.action);
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        parent.addView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
