/*
 * Extends the base activity with a pull-to-refresh list whose rows can be swiped sideways. It is
 * bound after the base onCreate has run all hooks, so its fields are still null inside initView,
 * intentData and initData. The list loads automatically at the bottom and reports pulls to this
 * activity as the refresh listener. A layout without R.id.listView makes creation fail.
 */
package com.valneria.aichegoTechnician.ui.acitivty.base;

import android.os.Bundle;
import android.widget.TextView;

import com.valneria.aichegoTechnician.R;
import com.gogotown.app.sdk.view.SideslipListView;
import com.gogotown.app.sdk.view.pullrefresh.PullToRefreshBase;
import com.gogotown.app.sdk.view.pullrefresh.PullToRefreshSideslipListView;

/**
 * 带侧滑列表 下拉刷新基类
 *
 * @param <T>
 */
public abstract class BaseSlideListFragmentActivity<T> extends
		BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener {
	protected PullToRefreshSideslipListView pullRefreshSideslipListView;
	protected SideslipListView sideslipListView;
	protected TextView emptyView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSlideList(R.id.empty, R.id.listView);
	}

	private void initSlideList(int emptyResId,
			int mPullRefreshListViewResId) {
		if (emptyResId != 0) {
			emptyView = (TextView) findViewById(emptyResId);
		}
		if (mPullRefreshListViewResId != 0) {
			pullRefreshSideslipListView = (PullToRefreshSideslipListView) findViewById(mPullRefreshListViewResId);
		}
		if (pullRefreshSideslipListView == null) {
			throw new NullPointerException("mPullRefreshListView can not empty");
		} else {
			pullRefreshSideslipListView.setAutoLoadOnBottomEnabled(true);
			sideslipListView = pullRefreshSideslipListView.getRefreshableView();
			pullRefreshSideslipListView.setOnRefreshListener(this);
		}
		sideslipListView.setFadingEdgeLength(0);
		sideslipListView.setCacheColorHint(0);
		sideslipListView.setDivider(getResources().getDrawable(R.drawable.ic_tag_horizontal_line));
		// Set after the divider drawable because setDivider replaces the height with the
		// drawable's own height; this order keeps the divider 2 pixels tall.
		sideslipListView.setDividerHeight(2);
	}
}
