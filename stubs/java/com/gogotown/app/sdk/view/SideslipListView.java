// Stand-in for the maker's SDK class SideslipListView: a ListView whose rows reveal their hidden (delete) view on a swipe to the left.
package com.gogotown.app.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class SideslipListView extends ListView {
    private boolean sideslipAble;
    private int hideViewId;
    private View openView, downView;
    private float downX, downY;
    private boolean swiping;
    private final int touchSlop;

    public SideslipListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSideslipAble(boolean able) {
        sideslipAble = able;
    }

    /** Id of the view inside each row that a swipe shows (kept GONE otherwise). */
    public void setHideViewId(int id) {
        hideViewId = id;
    }

    public void closeSideslip() {
        if (openView != null) openView.setVisibility(View.GONE);
        openView = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!sideslipAble || hideViewId == 0) return super.dispatchTouchEvent(ev);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            View row = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            downView = row == null ? null : row.findViewById(hideViewId);
            if (openView != null && openView != downView) closeSideslip();
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = ev.getX() - downX;
            if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                swiping = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                closeSideslip();
                if (dx < 0 && downView != null) {
                    downView.setVisibility(View.VISIBLE);
                    openView = downView;
                }
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            break;
        }
        return swiping || super.dispatchTouchEvent(ev);
    }
}
