package com.valneria.aichegoTechnician.ui.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * View-Pager
 */
public class MyViewPager extends ViewPager {


	/**
	 * 能否滑动
	 */
	private boolean slideable = false;


	/**
	 * @param context the context
	 * 上下文
	 */
	public MyViewPager(Context context) {
		super(context);
	}

	/**
	 * @param context the context
	 *构造函数
	 * @param attrs the attrs
	 */
	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	/**
	 * 是否可以滑动
	 * @param slideable 是否可以滑动
	 */
	public void setSlideable(boolean slideable) {
		this.slideable = slideable;
	}


	/**
	 * Swiping is off by default. While slideable is false, touches are neither intercepted nor
	 * consumed, so child views get them and pages change only through code.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!slideable) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
	
		if (!slideable) {
			return false;
		}
		return super.onTouchEvent(ev);
	}
}
