/*
 * Hosts two message pages, notifications and comments, as plain views in a non-sliding pager that
 * a radio group switches through MsgMenuCheckListener. setupPages builds both page objects, takes
 * their root views and installs the inner adapter, which serves those views directly. The comment
 * page receives the action this fragment holds, and updateAction rebuilds both pages to apply a
 * new one.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseFragment;
import com.valneria.aichegoTechnician.ui.widgets.MyViewPager;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ProfileMsgFragment extends BaseFragment {
    @ViewInject(R.id.viewpager)
    MyViewPager mViewPager;
    @ViewInject(R.id.rg_menu)
    RadioGroup menuGroup;

    ProfileMessageFragment notifyPage;
    ProfileCommentFragment commentPage;
    /**
     * Holds the notification view at index 0 and the comment view at index 1, matching the page
     * numbers that MsgMenuCheckListener selects.
     */
    public List<View> pageViews = null;
    ActionDomain action;

    public ProfileMsgFragment() {
        super();
    }

    public ProfileMsgFragment(ActionDomain action) {
        this.action = action;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
        } else {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_profile_msg, null);
        return rootView;
    }

    @Override
    protected void initViews() {
        setupPages();
        menuGroup.setOnCheckedChangeListener(new MsgMenuCheckListener(this));
    }

    private void setupPages() {
        notifyPage = new ProfileMessageFragment(getActivity());
        commentPage = new ProfileCommentFragment(getActivity(), action);

        // Each call creates a new list, new page objects and a new adapter, so any earlier pages
        // are replaced.
        pageViews = new ArrayList<View>();
        pageViews.clear();
        pageViews.add(notifyPage.getRootView());
        pageViews.add(commentPage.getRootView());
        mViewPager.setSlideable(false);
        mViewPager.setAdapter(new ViewPagerAdapter());
        // The offscreen limit equals the page count, which keeps both pages attached.
        mViewPager.setOffscreenPageLimit(pageViews.size());
    }

    @Override
    protected void onRetry() {

    }

    public void updateAction(ActionDomain action) {
        this.action = action;
        setupPages();
    }

    public void refreshCurrentPage() {
        // On page 0 the notification refresh is stopped before reloading. Any other page, or a
        // missing pager, reloads the comment page instead.
        if ((mViewPager != null) && (mViewPager.getCurrentItem() == 0)) {
            notifyPage.stopRefresh();
            notifyPage.refreshData();
        } else {
            if (commentPage != null) {
                commentPage.onRetry();
            }

        }

    }

    @Override
    public void handleHttpResult(int status, int requestCode, Object result) {

    }

    public void refresh() {
        refreshCurrentPage();
    }

    public class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so an identity comparison is enough to
            // match a view to its page.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Only detaches the view; it stays in pageViews and is added back when that position
            // is instantiated again.
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = pageViews.get(position);
            container.addView(v);
            return v;
        }
    }
}
