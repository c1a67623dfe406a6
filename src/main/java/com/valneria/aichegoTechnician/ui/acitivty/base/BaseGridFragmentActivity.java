/*
 * Extends the base activity with a pull-to-refresh grid. After the base onCreate has run every
 * hook, it looks up the empty-state text and the refreshable grid, registers this activity as the
 * refresh listener and turns on automatic loading at the bottom. Because this happens after
 * super.onCreate, gridView, pullRefreshGridView and emptyView are still null inside initView,
 * intentData and initData.
 */
package com.valneria.aichegoTechnician.ui.acitivty.base;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.valneria.aichegoTechnician.R;
import com.gogotown.app.sdk.view.pullrefresh.PullToRefreshBase;
import com.gogotown.app.sdk.view.pullrefresh.PullToRefreshGridView;

/**
 * 下拉刷新 GridView 基类
 *
 * @param <T>
 */
public abstract class BaseGridFragmentActivity<T> extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener {

    protected PullToRefreshGridView pullRefreshGridView;
    protected GridView gridView;
    protected TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPullRefresh(R.id.empty, R.id.gridView);
    }

    private void initPullRefresh(int emptyResId, int mPullRefreshListViewResId) {
        if (emptyResId != 0) {
            emptyView = (TextView) findViewById(emptyResId);
        }
        if (mPullRefreshListViewResId != 0) {
            pullRefreshGridView = (PullToRefreshGridView) findViewById(mPullRefreshListViewResId);
        }
        // The layout must contain R.id.gridView; without it, creation fails here.
        if (pullRefreshGridView == null) {
            throw new NullPointerException("mPullRefreshListView can not empty");
        }
        pullRefreshGridView.setAutoLoadOnBottomEnabled(true);
        gridView = pullRefreshGridView.getRefreshableView();
        pullRefreshGridView.setOnRefreshListener(this);
        gridView.setFadingEdgeLength(0);
        gridView.setCacheColorHint(0);
    }
}
