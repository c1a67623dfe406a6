// Stand-in for the maker's SDK class PullToRefreshBase: wraps a scrollable view with pull-down refresh, pull-up / scrolled-to-bottom load-more and a status footer.
package com.gogotown.app.sdk.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public interface OnRefreshListener {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }

    private final T refreshableView;
    private final TextView header, footer;
    private OnRefreshListener listener;
    private boolean pullRefreshEnabled = true, pullLoadEnabled, autoLoad, hasMoreData = true, loadMoreError;
    private boolean refreshing, loading;
    private CharSequence lastUpdated;
    private String noMoreMsg = "没有更多了";
    private final int touchSlop, threshold;
    private float downY;
    private int pullDir; // 1 pulling down, -1 pulling up, 0 none

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = label(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(View.NO_ID); // the XML id stays on this wrapper
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        footer = label(context);
        footer.setVisibility(GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreError) {
                    loadMoreError = false;
                    startLoadMore();
                }
            }
        });
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (refreshableView instanceof AbsListView) {
            ((AbsListView) refreshableView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int state) {
                    if (state == SCROLL_STATE_IDLE && autoLoad && !view.canScrollVertically(1)) startLoadMore();
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                }
            });
        }
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private TextView label(Context context) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        int pad = threshold / 6;
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
        updateFooter();
    }

    public void setAutoLoadOnBottomEnabled(boolean enabled) {
        autoLoad = enabled;
        updateFooter();
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        updateFooter();
    }

    public void setLoadMoreError(boolean error) {
        loadMoreError = error;
        updateFooter();
    }

    /** Text shown when no more data can be loaded; null shows nothing. */
    public void setNoMoreMsg(String msg) {
        noMoreMsg = msg;
        updateFooter();
    }

    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdated = label;
    }

    public void onPullDownRefreshComplete() {
        refreshing = false;
        setHeader(0, null);
    }

    public void onPullUpRefreshComplete() {
        loading = false;
        updateFooter();
    }

    private void startRefresh() {
        refreshing = true;
        setHeader(threshold, "正在刷新...");
        if (listener != null) listener.onPullDownToRefresh();
    }

    private void startLoadMore() {
        if (loading || refreshing || !hasMoreData || loadMoreError || listener == null) return;
        loading = true;
        updateFooter();
        listener.onPullUpToRefresh();
    }

    private void setHeader(int height, String text) {
        header.setText(text == null || lastUpdated == null ? text : text + "\n最后更新: " + lastUpdated);
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
    }

    private void updateFooter() {
        String text = loading ? "正在加载..." : loadMoreError ? "点击加载更多"
                : !hasMoreData && (autoLoad || pullLoadEnabled) ? noMoreMsg : null;
        footer.setText(text);
        footer.setVisibility(text == null ? GONE : VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pullDir = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pullDir == 0 && !refreshing && !loading) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && pullRefreshEnabled && !refreshableView.canScrollVertically(-1)) pullDir = 1;
            else if (-dy > touchSlop && pullLoadEnabled && hasMoreData && !refreshableView.canScrollVertically(1)) pullDir = -1;
        }
        return pullDir != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pullDir == 0) return super.onTouchEvent(ev);
        int offset = (int) ((ev.getY() - downY) * pullDir / 2);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            if (pullDir > 0) {
                setHeader(Math.max(0, offset), offset > threshold ? "松开刷新" : "下拉刷新");
            } else {
                footer.setText(offset > threshold ? "松开加载更多" : "上拉加载更多");
                footer.setVisibility(VISIBLE);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP && offset > threshold;
            int dir = pullDir;
            pullDir = 0;
            if (dir > 0) {
                if (release) startRefresh();
                else setHeader(0, null);
            } else {
                updateFooter();
                if (release) startLoadMore();
            }
            break;
        }
        return true;
    }
}
