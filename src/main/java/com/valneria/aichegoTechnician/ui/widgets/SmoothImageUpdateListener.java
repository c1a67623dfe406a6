/*
 * Copies each frame's animated scale, left, top, width, height and alpha into the image view, then
 * redraws the view and the activity's window.
 */
package com.valneria.aichegoTechnician.ui.widgets;

import android.animation.ValueAnimator;
import android.app.Activity;

class SmoothImageUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
	final SmoothImageView mView;

	SmoothImageUpdateListener(SmoothImageView parent)
	{
		mView = parent;
	}

	@Override
	public synchronized void onAnimationUpdate(ValueAnimator valueAnimator)
	{
		mView.mTransform.scale = (float) valueAnimator.getAnimatedValue("scale");
		mView.mTransform.rect.left = (float) valueAnimator.getAnimatedValue("left");
		mView.mTransform.rect.top = (float) valueAnimator.getAnimatedValue("top");
		mView.mTransform.rect.width = (float) valueAnimator.getAnimatedValue("width");
		mView.mTransform.rect.height = (float) valueAnimator.getAnimatedValue("height");
		// Casting the values means the animator must supply Float for the first five names and
		// Integer for alpha, and the view's context must be an Activity.
		mView.mAlpha = (int) valueAnimator.getAnimatedValue("alpha");
		mView.invalidate();
		((Activity) mView.getContext()).getWindow()
				.getDecorView()
				.invalidate();
	}
}
