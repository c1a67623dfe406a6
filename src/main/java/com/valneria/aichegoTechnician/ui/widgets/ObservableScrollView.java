/*
 * Reports each scroll change of a ScrollView to one optional listener, then swaps between a view
 * inside the content and a pinned copy of it. The swap runs only after setViews has supplied both
 * views; until then, scrolling only notifies the listener.
 */
package com.valneria.aichegoTechnician.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView{
	private ScrollListener scrollListener = null;
	
	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setOnScrollListener(ScrollListener listener) {
		this.scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(scrollListener != null) {
			scrollListener.onScroll(this, l, t, oldl, oldt);
		}
		updateViewVisibility();
	}
	
	public static interface ScrollListener {
		void onScroll(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);
	}
	
	private View topView;
	private View pinnedView;
	public void setViews(View top, View pinned) {
		this.topView = top;
		this.pinnedView = pinned;
	}
	// shows the pinned copy once the top view has scrolled past the top edge
	private void updateViewVisibility() {
		if(topView != null && pinnedView != null ) {
			int[] location = new int[2];
			// Both positions are screen coordinates, so the check works wherever the scroll view
			// sits on screen; index 1 holds the y value.
			this.getLocationOnScreen(location);
			int[] topViewLocation = new int[2];
			topView.getLocationOnScreen(topViewLocation);
			if(topViewLocation[1] <= location[1]) {
				pinnedView.setVisibility(View.VISIBLE);
				// INVISIBLE rather than GONE keeps the top view's space in the content, so the
				// rows below it do not jump when it is hidden.
				topView.setVisibility(View.INVISIBLE);
			} else {
				pinnedView.setVisibility(View.GONE);
				topView.setVisibility(View.VISIBLE);
			}
		}
	}
}
