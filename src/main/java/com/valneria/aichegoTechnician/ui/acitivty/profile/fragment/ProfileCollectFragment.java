/*
 * Shows the collection screen as two pages in a non-swipeable ViewPager, with case collections
 * first and video collections second. setupPages builds each page fragment from the matching
 * action in actions, or with no action when actions is null. It collects the pages' root views
 * into pageViews and hands them to ViewPagerAdapter, and a RadioGroup listener is attached to
 * switch tabs. In onResumeRefresh, the static change flags in AppConstants decide which page
 * reloads its data.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseFragment;
import com.valneria.aichegoTechnician.ui.widgets.MyViewPager;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏，管理收藏页面。
 *
 */
public class ProfileCollectFragment extends BaseFragment {

    /**
     * 两个收藏页面容器。
     */
    @ViewInject(R.id.viewpager)
    MyViewPager viewPager;
    @ViewInject(R.id.rg_menu)
    RadioGroup radioGroup;

    /**
     * Index 0 is the case page and index 1 is the video page; refreshCurrentPage relies on that
     * order.
     */
    public List<View> pageViews = null;
    ProfileCollectCaseFragment casePage;
    ProfileCollectVideoFragment videoPage;

    /**
     * Actions the two pages are built from; when this is null, both pages are created without an
     * action.
     */
    List<ActionDomain> actions;
    private ViewPagerAdapter pagerAdapter;

    /**
     * The no-argument constructor leaves actions null, so the pages get no action unless
     * setActions supplies one.
     */
    public ProfileCollectFragment() {
    }

    public ProfileCollectFragment(List<ActionDomain> actions) {
        this.actions = actions;
    }

    /**
     * Rebuilds both pages and a fresh adapter immediately. Because setupPages uses viewPager, this
     * has to run after the views are injected.
     */
    public void setActions(List<ActionDomain> actions) {
        this.actions = actions;
        setupPages();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            return;
        }
        // Becoming visible only clears the general flag; no data is reloaded here.
        if (AppConstants.collectionsChanged) {
            AppConstants.collectionsChanged = false;
        }
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        rootView = inflater.inflate(
                R.layout.fragment_profile_collect, null);
        return rootView;
    }

    @Override
    protected void initViews() {
        setupPages();
        radioGroup.setOnCheckedChangeListener(new ProfileTabCheckListener(this));

    }


    private void setupPages() {
        if (null == actions) {
            casePage = new ProfileCollectCaseFragment(getActivity(), null);
            videoPage = new ProfileCollectVideoFragment(getActivity(), null);
        } else {
            // A page is assigned only when an action's rel matches its name, so both actions are
            // expected in the list before the root views are read below.
            for (ActionDomain action : actions) {
                if (ActionNames.myCollectionCaseAction.equals(action.rel)) {
                    casePage = new ProfileCollectCaseFragment(getActivity(),
                            action);
                } else if (ActionNames.myCollectionVideoAction.equals(action.rel)) {
                    videoPage = new ProfileCollectVideoFragment(getActivity(),
                            action);
                }
            }
        }

        pageViews = new ArrayList<View>();
        pageViews.clear();
        pageViews.add(casePage.getRootView());
        pageViews.add(videoPage.getRootView());

        // Swiping is turned off, so only code such as the radio group listener changes the current
        // page.
        viewPager.setSlideable(false);
        // 创建ViewPager适配器
        pagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so both root views stay attached and are added by
        // instantiateItem once.
        viewPager.setOffscreenPageLimit(pageViews.size());
    }

    @Override
    protected void onRetry() {
    }

    @Override
    public void handleHttpResult(int resultCode, int requestId, Object result) {
    }

    /**
     * Each page is its prebuilt root view, so the view serves as its own key object in
     * isViewFromObject.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        public int getCount() {
            return pageViews.size();
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Removes by position from pageViews rather than using the passed object; with this
         * adapter both are the same view.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));

        }

        public Object instantiateItem(ViewGroup container, int position) {
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }
    }

    /**
     * Page 0 closes any open swipe item in the case list, and page 1 stops the video list refresh;
     * neither reloads data.
     */
    public void refreshCurrentPage() {
        if (null != viewPager) {
            if (viewPager.getCurrentItem() == 0) {
                this.casePage.closeSlideItem();
            } else if (1 == viewPager.getCurrentItem()) {
                this.videoPage.stopRefresh();
            }
        }
    }

    /**
     * Clears the general flag unconditionally, then reloads only the pages whose own flag is set.
     * Each flag is cleared before its page's reload.
     */
    public void onResumeRefresh() {
        refreshCurrentPage();
        AppConstants.collectionsChanged = false;
        if (AppConstants.caseCollectionsChanged) {
            // 获取收藏的数据
            AppConstants.caseCollectionsChanged = false;
            casePage.refreshData();
        }
        if (AppConstants.videoCollectionsChanged) {
            AppConstants.videoCollectionsChanged = false;
            this.videoPage.refreshData();
        }
    }
}
