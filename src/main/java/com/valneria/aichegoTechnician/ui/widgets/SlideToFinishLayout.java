/*
 * Lets the user close an activity by dragging its content to the right. attachToActivity must run
 * first, because it sets the activity and the view that gets scrolled. Layout records the width
 * and gathers nested ViewPagers, and a pager past its first page keeps its own gestures. On
 * release, a Scroller driven from computeScroll either slides the content out and finishes the
 * activity or slides it back, while a shadow follows the content's left edge.
 */
package com.valneria.aichegoTechnician.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.valneria.aichegoTechnician.R;

import java.util.LinkedList;
import java.util.List;

public class SlideToFinishLayout extends FrameLayout
{

	private static final String TAG = SlideToFinishLayout.class.getSimpleName();

	private Activity mActivity;

	private int mWidth;
	private View mContentView;

	private int mLastX;

	private int mDownX;
	private int mDownY;

	private int mTouchSlop;

	private Scroller mScroller;

	private boolean mDragging;


	private List<ViewPager> mPagers = new LinkedList<ViewPager>();


	/** 是否正在进行结束此Activity的滚动动画 **/
	private boolean mFinishing;

	/** 阴影 **/
	private Drawable mShadowDrawable;

	public SlideToFinishLayout(Context context)
	{
		this(context, null);
	}

	public SlideToFinishLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SlideToFinishLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		mTouchSlop =
				ViewConfiguration.get(context).getScaledTouchSlop();
		mScroller = new Scroller(context);
		mShadowDrawable = getResources().getDrawable(R.drawable.shadow_left);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);

		if (changed)
		{
			// The width sets the half-width finish threshold and the slide-out distance.
			mWidth = getWidth();

			collectPagers(mPagers, this);
		}
	}

	public void attachToActivity(Activity activity)
	{
		mActivity = activity;
		// 获取背景样式
		TypedArray a = activity.getTheme()
				.obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
		int background = a.getResourceId(0, 0);
		a.recycle();

		ViewGroup decor = (ViewGroup) activity.getWindow()
				.getDecorView();
		ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
		decorChild.setBackgroundResource(background);
		// The content must leave the decor first, because a view can have only one parent; this
		// layout then takes its place in the decor.
		decor.removeView(decorChild);
		addView(decorChild);
		setContentView(decorChild);
		decor.addView(this);

	}

	private void setContentView(View v)
	{
		// This runs right after addView, so the parent is this layout, and scrolling it shifts
		// every child.
		mContentView = (View) v.getParent();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		boolean intercept = false;

		ViewPager pager = findPagerAt(mPagers, ev);
		// Over a pager that is not on its first page, default handling applies, so the pager keeps
		// the swipe.
		if (pager != null && pager.getCurrentItem() != 0)
		{
			intercept = super.onInterceptTouchEvent(ev);
		} else
		{
			switch (ev.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					mDownX = mLastX = (int) ev.getRawX();
					mDownY = (int) ev.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					int moveX = (int) ev.getRawX();
					int moveY = (int) ev.getRawY();
					// Only a mostly horizontal move to the right is taken. With a slop of 16, a
					// touch down at (100,300) that moves to (120,305) passes, because 20 > 16 and
					// 5 < 16.
					if (moveX - mDownX > mTouchSlop && Math.abs(moveY - mDownY) < mTouchSlop)
					{
						return true;
					}
					break;
			}

			intercept = super.onInterceptTouchEvent(ev);
		}

		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		switch (e.getAction())
		{

			case MotionEvent.ACTION_MOVE:
				int moveX = (int) e.getRawX();

				// Moving right gives a negative delta, and scrollBy with it shifts the content
				// right, so scrollX goes negative.
				int deltaX = mLastX - moveX;

				mLastX = moveX;

				if (moveX - mDownX > mTouchSlop
						&& Math.abs((int) e.getRawY() - mDownY) < mTouchSlop)
					mDragging = true;
				// The content follows the finger only after the slop test has passed and only
				// while the finger is right of the touch-down point.
				if (moveX - mDownX >= 0 && mDragging)
				{
					mContentView.scrollBy(deltaX, 0);
				}

				break;
			case MotionEvent.ACTION_UP:
				// With a width of 1080 the threshold is scrollX -540, so a release at -600 slides
				// the content out and a release at -300 slides it back.
				mDragging = false;
				// 滑动超过一半，直接finish此Activity
				if (mContentView.getScrollX() <= -mWidth / 2)
				{
					mFinishing = true;
					scrollOutAndFinish();
				} else
				{
					scrollBack();
					mFinishing = false;
				}
				break;
		}

		return true;
	}


	private void collectPagers(List<ViewPager> list, ViewGroup container)
	{
		int childCount = container.getChildCount();
		for (int i = 0; i < childCount; i++)
		{
			View child = container.getChildAt(i);
			if (child instanceof ViewPager)
				list.add((ViewPager) child);
			else if (child instanceof ViewGroup)
				collectPagers(list, (ViewGroup) child);
		}
	}


	/**
	 * 查找指定位置处的ViewPager
	 *
	 * @param motionEvent 事件
	 * @return 指定位置处的ViewPager
	 */
	private ViewPager findPagerAt(List<ViewPager> list, MotionEvent motionEvent)
	{
		if (list == null || list.size() == 0)
			return null;

		Rect rect = new Rect();
		int[] location = new int[2];

		for (ViewPager pager : list)
		{
			pager.getLocationOnScreen(location);
			rect.set(location[0], location[1], location[0] + pager.getWidth(), location[1] + pager.getHeight());
			if (rect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY()))
				return pager;
		}

		return null;
	}


	private void scrollOutAndFinish()
	{
		// With width 1080 and scrollX -600 the distance is 480, so the scroll moves by -479 to
		// -1079 over 480 ms.
		int distance = mWidth + mContentView.getScrollX();

		mScroller.startScroll(mContentView.getScrollX(), 0, -distance + 1, 0,
				Math.abs(distance));
		postInvalidate();
	}

	private void scrollBack()
	{
		int currentScrollX = mContentView.getScrollX();
		// This brings scrollX back to 0; for example, -200 moves by 200 over 200 ms.
		int destX = -currentScrollX;
		mScroller.startScroll(mContentView.getScrollX(), 0, destX, 0,
				Math.abs(destX));
		postInvalidate();
	}

	/**
	 * 画一个阴影
	 *
	 * @param canvas 画布
	 */
	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);

		if (mShadowDrawable != null && mContentView != null)
		{
			// The shadow spans the drawable's intrinsic width, ends at the content's left edge and
			// covers the content's full height.
			int left = mContentView.getLeft() - mShadowDrawable.getIntrinsicWidth(), //
					right = left + mShadowDrawable.getIntrinsicWidth(), //
					top = mContentView.getTop(), //
					bottom = mContentView.getBottom();
			mShadowDrawable.setBounds(left, top, right, bottom);
			mShadowDrawable.draw(canvas);
		}
	}


	@Override
	public void computeScroll()
	{
		// computeScrollOffset also returns true on the step that reaches the end, so isFinished
		// holds then and a slide-out finishes the activity.
		if (mScroller.computeScrollOffset())
		{
			mContentView.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();

			if (mScroller.isFinished() && mFinishing)
				mActivity.finish();
		}
	}
}
