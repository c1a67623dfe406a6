/*
 * Extends the base activity with a pull-to-refresh scroll view, looked up by R.id.scrollview after
 * the base onCreate has run all hooks, so the scroll fields are still null inside initView,
 * intentData and initData. Both pull directions are enabled and reported to this activity as the
 * refresh listener. A layout without that id makes creation fail.
 */
package com.valneria.aichegoTechnician.ui.acitivty.base;

import android.os.Bundle;
import android.widget.ScrollView;

import com.valneria.aichegoTechnician.R;
import com.gogotown.app.sdk.view.pullrefresh.PullToRefreshBase;
import com.gogotown.app.sdk.view.pullrefresh.PullToRefreshScrollView;

/**
 * 下拉刷新 ScrollView 基类
 *
 * @param <T>
 */
public abstract class BaseScrollFragmentActivity<T> extends
        BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener {

    protected ScrollView scrollView;
    public PullToRefreshScrollView pullRefreshScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScrollView();
    }

    private void initScrollView() {
        pullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview);
        if (pullRefreshScrollView == null)
            throw new NullPointerException("mPullRefreshScrollView can not empty");
        pullRefreshScrollView.setAwaysPullUpDownEnable(true);
        scrollView = pullRefreshScrollView.getRefreshableView();
        pullRefreshScrollView.setOnRefreshListener(this);
    }
}
