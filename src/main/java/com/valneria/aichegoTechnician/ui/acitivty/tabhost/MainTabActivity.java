/*
 * Hosts four tab fragments in one pager, driven by a bottom RadioGroup whose button order matches
 * tabIds. A start extra picks the tab, both in the launching intent and in later intents delivered
 * to the running instance. onResume also opens a page left pending by a push tap.
 */
package com.valneria.aichegoTechnician.ui.acitivty.tabhost;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseFragment;
import com.valneria.aichegoTechnician.ui.acitivty.bookcase.fragments.CaseFragment;
import com.valneria.aichegoTechnician.ui.acitivty.home.fragments.HomePageFragment;
import com.valneria.aichegoTechnician.ui.acitivty.profile.fragment.ProfileFragment;
import com.valneria.aichegoTechnician.ui.acitivty.video.VideoFragment;
import com.valneria.aichegoTechnician.ui.adapter.ViewPagerAdapter;
import com.valneria.aichegoTechnician.ui.widgets.MyViewPager;
import com.gogotown.app.sdk.domain.ActionDomain;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面: 车型资料, 修车案例, 维修视频, 我的. The tabs sit in a pager switched by the bottom
 * RadioGroup; each tab loads its data the first time it is shown (setUserVisibleHint).
 */
public class MainTabActivity extends BaseFragmentActivity {
    /** Tab buttons in pager order. */
    static final int[] tabIds = {R.id.rb_home, R.id.rb_mybookcase, R.id.rb_video, R.id.rb_mycenter};

    @ViewInject(R.id.viewPager)
    MyViewPager viewPager;
    @ViewInject(R.id.rg_tab)
    RadioGroup tabGroup;
    /**
     * Built in initData in the same order as tabIds, so index i in one list is index i in the
     * other.
     */
    List<BaseFragment> fragments;
    /** Tab asked for by the start extra, -1 for none. */
    private int startTab = -1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_tabhost);
    }

    @Override
    protected boolean intentData() {
        // Only stored here; it is acted on in initData once the pager exists.
        startTab = getStartTab(getIntent());
        return true;
    }

    @Override
    protected void initData() {
        fragments = new ArrayList<BaseFragment>();
        fragments.add(new HomePageFragment());
        fragments.add(new CaseFragment());
        fragments.add(new VideoFragment());
        fragments.add(new ProfileFragment());
        viewPager.setSlideable(false);
        // All four tabs stay attached, so switching keeps their state.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));
        // Checked before the listener is attached, so this first check does not run
        // TabCheckedListener.
        tabGroup.check(tabIds[0]);
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        // The first layout must show tab 0: the other tabs touch their views when shown, and
        // those views exist only after the pager's first layout.
        if (startTab > 0) {
            // startTab 0 skips this step because tab 0 is already checked.
            tabGroup.post(new ShowTabRunnable(this, startTab));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that first
        // started the activity.
        setIntent(intent);
        int tab = getStartTab(intent);
        // Here the pager already exists, so the tab switches at once without a post.
        if (tab >= 0) {
            showTab(tab);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A tapped push notification leaves its page here; it is opened once.
        if (AppConstants.pendingAction != null) {
            ActionDomain action = AppConstants.pendingAction;
            // Cleared before opening, so a later resume does not open the same page again.
            AppConstants.pendingAction = null;
            UiHelper.openPage(this, action);
        }
    }

    /**
     * toMainKey asks for the first tab, toHomeKey for the profile tab ("我的").
     */
    private int getStartTab(Intent intent) {
        String to = intent.getStringExtra(AppConstants.startActivityExtra);
        if (AppConstants.toMainKey.equals(to)) {
            return 0;
        }
        if (AppConstants.toHomeKey.equals(to)) {
            // With four tabs this is index 3; a missing or unknown extra, including null, gives
            // -1.
            return tabIds.length - 1;
        }
        return -1;
    }

    /**
     * Checks the tab button; TabCheckedListener then turns the pager.
     */
    void showTab(int index) {
        // index must be in 0..3; the callers pass only values from getStartTab that are 0 or more.
        tabGroup.check(tabIds[index]);
    }

    @Override
    protected void reload() {

    }

    /**
     * Empty: any result delivered to this activity is ignored.
     */
    @Override
    public void handleHttpResult(int resultCode, int resultId, Object obj) {

    }
}
