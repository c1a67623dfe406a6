/*
 * Animates an image from a box given in screen coordinates out to the view's full size.
 * setOriginalInfo arms the animation. The next onDraw that has a sized drawable and a laid-out
 * view starts a 300 ms ValueAnimator, whose update and end listeners receive this view. onDraw
 * paints the backdrop from mAlpha and the image through mTransform. Until the animation is armed,
 * or when the drawable has no size, drawing falls back to ImageView's own.
 */
package com.valneria.aichegoTechnician.ui.widgets;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * ImageView that grows from the photo's original box on screen (setOriginalInfo) to the whole
 * view while a black background fades in; afterwards it draws like a plain ImageView.
 */
public class SmoothImageView extends ImageView
{
	static final int STATE_NORMAL = 0;
	static final int STATE_TRANSFORM_IN = 1;

	/**
	 * Only STATE_TRANSFORM_IN sends onDraw down the animated path. In this class, only
	 * setOriginalInfo sets it.
	 */
	int mState = STATE_NORMAL;
	/**
	 * Opacity of the black backdrop, from 0 to 255. It starts at 0, so no backdrop is drawn until
	 * something raises it.
	 */
	int mAlpha = 0;
	/**
	 * Created by startTransform. onDraw reads it only on the animated path, and that path always
	 * runs startTransform first.
	 */
	Transform mTransform;
	TransformListener mTransformListener;
	private int mOriginalWidth;
	private int mOriginalHeight;
	private int mOriginalLocationX;
	private int mOriginalLocationY;
	/**
	 * Makes startTransform run once per setOriginalInfo call, rather than on every frame.
	 */
	private boolean mTransformStart = false;
	/**
	 * One Matrix and one Paint are reused for every frame instead of being created in onDraw.
	 */
	private final Matrix mMatrix = new Matrix();
	private final Paint mPaint = new Paint();

	public SmoothImageView(Context context)
	{
		super(context);
		// The colour is set to black once; each frame changes only its alpha.
		mPaint.setColor(Color.BLACK);
	}

	/**
	 * Size and screen position of the photo as it was shown before; the view grows from there on
	 * its first draw. Without a size no animation runs.
	 */
	public void setOriginalInfo(int width, int height, int locationX, int locationY)
	{
		mOriginalWidth = width;
		mOriginalHeight = height;
		mOriginalLocationX = locationX;
		mOriginalLocationY = locationY;
		// A zero or negative size leaves mState as it was, so an earlier armed state is not
		// cleared.
		if (width > 0 && height > 0)
		{
			mState = STATE_TRANSFORM_IN;
			mTransformStart = true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		Drawable drawable = getDrawable();
		// The plain path also covers a drawable with no intrinsic size and a view not yet laid out
		// (width 0). startTransform divides by the drawable's size and uses the view's size as the
		// end box.
		if (mState == STATE_NORMAL || drawable == null || drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0 || getWidth() == 0)
		{
			// The faded-in background stays once the transform is over.
			if (mAlpha > 0)
			{
				mPaint.setAlpha(mAlpha);
				canvas.drawPaint(mPaint);
			}
			super.onDraw(canvas);
			return;
		}
		// Started on the first real draw rather than in setOriginalInfo, because the view's size
		// and screen location are known only by now.
		if (mTransformStart)
		{
			mTransformStart = false;
			startTransform(drawable);
		}
		// The backdrop is drawn before the image and covers the whole canvas, including the area
		// outside the box.
		mPaint.setAlpha(mAlpha);
		canvas.drawPaint(mPaint);
		// Saved so the translate, the clip and the matrix don't carry over to later drawing;
		// restoreToCount undoes all three.
		int saveCount = canvas.save();
		// The image fills the current box, centred and cropped.
		float imageWidth = drawable.getIntrinsicWidth() * mTransform.scale;
		float imageHeight = drawable.getIntrinsicHeight() * mTransform.scale;
		canvas.translate(mTransform.rect.left, mTransform.rect.top);
		canvas.clipRect(0, 0, mTransform.rect.width, mTransform.rect.height);
		mMatrix.setScale(mTransform.scale, mTransform.scale);
		// Example: a 200x100 drawable at scale 1.5 is 300x150. In a 200x150 box it is shifted by
		// (200-300)/2 = -50 across and 0 down, so 50 px are clipped on each side.
		mMatrix.postTranslate((mTransform.rect.width - imageWidth) / 2, (mTransform.rect.height - imageHeight) / 2);
		canvas.concat(mMatrix);
		drawable.draw(canvas);
		canvas.restoreToCount(saveCount);
	}

	/**
	 * From the original box (image cropped to fill it) to the whole view (image fitted inside).
	 */
	private void startTransform(Drawable drawable)
	{
		float width = drawable.getIntrinsicWidth();
		float height = drawable.getIntrinsicHeight();
		// Taking the maximum makes the image cover the original box. A 200x100 drawable in a
		// 100x100 box gives max(0.5, 1) = 1, so the width overflows by 100 and gets clipped.
		float startScale = Math.max(mOriginalWidth / width, mOriginalHeight / height);
		// Taking the minimum fits the image inside the view. The same drawable in a 400x800 view
		// gives min(2, 8) = 2, so it is drawn 400x200.
		float endScale = Math.min(getWidth() / width, getHeight() / height);
		int[] location = new int[2];
		getLocationOnScreen(location);
		// The original position is in screen coordinates, so the view's own screen offset is
		// subtracted to get canvas coordinates. For example, 300 minus 100 gives 100.
		float startLeft = mOriginalLocationX - location[0];
		float startTop = mOriginalLocationY - location[1];
		// Starts at the start values, so frames drawn before the first animator update already
		// show the original box.
		mTransform = new Transform();
		mTransform.scale = startScale;
		mTransform.rect.left = startLeft;
		mTransform.rect.top = startTop;
		mTransform.rect.width = mOriginalWidth;
		mTransform.rect.height = mOriginalHeight;
		// Scale, left, top, width and height move together from the original box to (0, 0, view
		// width, view height), and alpha goes from 0 to 255. Each value can be read back from the
		// animator by its name.
		ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(
				PropertyValuesHolder.ofFloat("scale", startScale, endScale),
				PropertyValuesHolder.ofFloat("left", startLeft, 0),
				PropertyValuesHolder.ofFloat("top", startTop, 0),
				PropertyValuesHolder.ofFloat("width", mOriginalWidth, getWidth()),
				PropertyValuesHolder.ofFloat("height", mOriginalHeight, getHeight()),
				PropertyValuesHolder.ofInt("alpha", 0, 255));
		animator.setDuration(300);
		animator.addUpdateListener(new SmoothImageUpdateListener(this));
		// mState is passed by value, so the listener gets the state the animation started in.
		animator.addListener(new SmoothImageAnimListener(this, mState));
		animator.start();
	}

	/**
	 * The scale applied to the drawable, and the box in view coordinates that it is clipped to.
	 */
	static class Transform
	{
		float scale;
		LocationSizeF rect = new LocationSizeF();
	}

	static class LocationSizeF
	{
		float left;
		float top;
		float width;
		float height;
	}

	public interface TransformListener
	{
		void onTransformComplete(int mode);
	}
}
