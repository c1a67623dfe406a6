/*
 * Builds a full-screen preview of one photo. The constructor stores the host activity and the
 * photo, then creates a SmoothImageView seeded with the photo's stored width, height and location,
 * and makes it the root view. It then loads the image from the photo's absolute path, and a tap on
 * the image closes the activity.
 */
package com.valneria.aichegoTechnician.ui.acitivty.base.photo;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valneria.aichegoTechnician.domain.photo.PhotoInfo;
import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseSideslipView;
import com.valneria.aichegoTechnician.ui.widgets.SmoothImageView;

public class PhotoPreviewView extends BaseSideslipView{
    PhotoInfo photoInfo=null;
    SmoothImageView imageView;

	Activity activity;

    public PhotoPreviewView(Activity context,PhotoInfo photo){
        super(context);
		activity=context;
        photoInfo=photo;
        // photoInfo must be set first because createImageView reads it. initView must run after
        // this line because it displays into the imageView this call creates.
        rootView=createImageView();
        initView();
    }

    public View createImageView(){
        imageView=new SmoothImageView(context);
        imageView.setOriginalInfo(photoInfo.mWidth, photoInfo.mHeight,
                photoInfo.mLocationX, photoInfo.mLocationY);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A fully transparent background lets whatever lies behind show around the fitted image.
        imageView.setBackgroundColor(Color.parseColor("#00000000"));
        imageView.setOnClickListener(new PhotoPreviewClickListener(this));
        return imageView;
    }

	@Override
	public void initView() {

        bitmapUtils.display(imageView, photoInfo.path_absolute);

    }

}
