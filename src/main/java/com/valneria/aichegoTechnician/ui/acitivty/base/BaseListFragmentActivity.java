/*
 * Extends the base activity with a pull-to-refresh list. Once the base onCreate has run all hooks,
 * it binds the list and its empty-state text, and registers this activity as both item-click and
 * refresh listener. A pull-down clears any load-more error, re-enables load-more and calls
 * refreshData, while a pull-up calls loadMore. Subclasses report the outcome through finishRefresh
 * or completeRefresh, which end both refresh directions and stamp the last-update label. The list
 * fields stay null during initView, intentData and initData, so each public helper checks them
 * first.
 */
package com.valneria.aichegoTechnician.ui.acitivty.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valneria.aichegoTechnician.R;
import com.gogotown.app.sdk.view.pullrefresh.PullToRefreshBase;
import com.gogotown.app.sdk.view.pullrefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ListView 下拉刷新基类
 *
 * @param <T>
 */
public abstract class BaseListFragmentActivity<T> extends
        BaseFragmentActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {
    ViewGroup.MarginLayoutParams layoutParams;
    protected PullToRefreshListView pullRefreshListView;
    protected ListView listView;
    protected TextView emptyView;
    /**
     * Read when the list is set up after super.onCreate, so a subclass can change it in initView
     * or initData; later changes have no effect.
     */
    public int selectorResId = R.drawable.list_item_selector_xml;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPullRefresh(R.id.empty, R.id.listView);
    }

    /**
     * 显示没有数据的提示信息
     *
     * @param msg
     */
    public void showEmptyMessage(String msg) {
        // Text is replaced only when the new message is non-empty and differs, so an empty message
        // keeps the previous text while the view is still shown.
        if (emptyView != null && !TextUtils.isEmpty(msg) && !emptyView.getText().toString().equals(msg)) {
            emptyView.setText(msg);
        }
        if (emptyView != null && emptyView.getVisibility() != View.VISIBLE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Registers the empty view with the list only once; after that the list shows it itself
        // whenever its adapter is empty.
        if (listView != null && listView.getEmptyView() == null) {
            listView.setEmptyView(emptyView);
        }
    }

    /**
     * 隐藏提示信息
     */
    public void hideEmptyMessage() {
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE)
            emptyView.setVisibility(View.GONE);
    }

    private void initPullRefresh(int emptyResId,
                                 int mPullRefreshListViewResId) {
        if (emptyResId != 0) {
            emptyView = (TextView) findViewById(emptyResId);
        }
        if (mPullRefreshListViewResId != 0) {
            pullRefreshListView = (PullToRefreshListView) findViewById(mPullRefreshListViewResId);
        }
        // The layout must contain R.id.listView; without it, creation fails here.
        if (pullRefreshListView == null) {
            throw new NullPointerException("mPullRefreshListView can not empty");
        }
        pullRefreshListView.setAutoLoadOnBottomEnabled(true);
        listView = pullRefreshListView.getRefreshableView();
        pullRefreshListView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setFadingEdgeLength(0);
        listView.setCacheColorHint(0);
        listView.setSelector(getResources().getDrawable(selectorResId));
        listView.setDividerHeight(1);
        layoutParams = (ViewGroup.MarginLayoutParams) pullRefreshListView
                .getLayoutParams();
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    protected String getTime() {
        // Formats the current time as two-digit month-day and hour:minute for the refresh label.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        return format.format(new Date());
    }

    /**
     * 刷新数据，调用子类实现
     */
    protected abstract void refreshData();

    /**
     * 加载更多数据，调用子类加载数据
     */
    protected abstract void loadMore();

    /**
     * 重置加载更多数据
     */
    public void resetLoadMore() {
        // 重新加载更多
        setLoadMoreError(false);
        setHasMoreData(true);
    }

    /**
     * 加载到最后一页是否有错
     */
    public void setLoadMoreError(boolean isError) {
        if (pullRefreshListView != null)
            pullRefreshListView.setLoadMoreError(isError);
    }

    /**
     * 是否有更多数据可加载
     *
     * @param isHas
     */
    public void setHasMoreData(boolean isHas) {
        if (pullRefreshListView != null)
            pullRefreshListView.setHasMoreData(isHas);
    }

    /**
     * 完成数据的加载后更新当前界面
     */
    protected void finishRefresh(boolean hasMore) {
        completeRefresh();
        if (pullRefreshListView != null)
            pullRefreshListView.setHasMoreData(hasMore);
    }

    /**
     * 完成刷新的时候处理
     */
    protected void completeRefresh() {
        if (pullRefreshListView != null) {
            pullRefreshListView.onPullDownRefreshComplete();
            pullRefreshListView.onPullUpRefreshComplete();
            pullRefreshListView.setLastUpdatedLabel(getTime());
        }
    }

    @Override
    public void onPullDownToRefresh() {
        // Resetting first keeps an earlier load-more error or end-of-data state from blocking
        // paging after the new first page.
        resetLoadMore();
        refreshData();
    }

    @Override
    public void onPullUpToRefresh() {
        loadMore();
    }

}
