// Stand-in for the maker's SDK class PullToRefreshSideslipListView: PullToRefreshBase around a SideslipListView (XML-inflatable).
package com.gogotown.app.sdk.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.gogotown.app.sdk.view.SideslipListView;

public class PullToRefreshSideslipListView extends PullToRefreshBase<SideslipListView> {
    public PullToRefreshSideslipListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SideslipListView createRefreshableView(Context context, AttributeSet attrs) {
        return new SideslipListView(context, attrs);
    }
}
