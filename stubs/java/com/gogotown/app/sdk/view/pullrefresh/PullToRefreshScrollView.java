// Stand-in for the maker's SDK class PullToRefreshScrollView: PullToRefreshBase around a ScrollView (XML-inflatable).
package com.gogotown.app.sdk.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {
    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context, attrs);
    }

    /** Pull-down refresh and pull-up load both on, whatever the content height. */
    public void setAwaysPullUpDownEnable(boolean enabled) {
        setPullRefreshEnabled(enabled);
        setPullLoadEnabled(enabled);
    }
}
