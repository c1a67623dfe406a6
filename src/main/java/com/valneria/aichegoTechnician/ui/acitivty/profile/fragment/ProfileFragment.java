/*
 * Drives the profile tab. When logged out it shows only a login prompt; when logged in it requests
 * the user-home data with request code 100. A successful response stores the user and the action
 * list. renderData then builds up to three child pages (document, collection and message) from
 * those actions and hosts them in a non-sliding pager switched by a radio group. The shared
 * AppConstants flags decide, on each visibility change, whether to reload, refresh the current
 * page or re-read the stored user. The firstLoad, actionsReady and requestDone flags record how
 * far loading has got between calls.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.android.app.GoGoApp;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.image.ViewImageLoadListener;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.database.AppDataStore;
import com.valneria.aichegoTechnician.domain.http.HttpResultUserHomeDomain;
import com.valneria.aichegoTechnician.domain.logo.UserDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseFragment;
import com.valneria.aichegoTechnician.ui.acitivty.login.LoginActivity;
import com.valneria.aichegoTechnician.ui.adapter.ViewPagerAdapter;
import com.valneria.aichegoTechnician.ui.widgets.MyViewPager;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;
import com.gogotown.app.sdk.tool.NetworkTool;
import com.gogotown.app.sdk.view.CircleImageView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile
 */
public class ProfileFragment extends BaseFragment {
    @ViewInject(R.id.viewpager)
    MyViewPager mViewPager;

    @ViewInject(R.id.tv_vip_date)
    TextView vipDateText;

    @ViewInject(R.id.iv_head)
    CircleImageView headImage;
    @ViewInject(R.id.tv_nick)
    TextView nickText;
    @ViewInject(R.id.tv_member)
    TextView memberText;
    @ViewInject(R.id.tv_des)
    TextView descText;
    @ViewInject(R.id.btn_vip_renew)
    Button vipRenewButton;
    @ViewInject(R.id.tv_setting)
    ImageView settingButton;
    @ViewInject(R.id.iv_vip)
    ImageView vipImage;
    @ViewInject(R.id.iv_login_setting)
    ImageView loginSettingImage;
    @ViewInject(R.id.tv_login_profile)
    TextView loginProfileText;

    @ViewInject(R.id.ll_profile)
    View profileLayout;

    @ViewInject(R.id.ll_login)
    View loginLayout;

    /**
     * request
     */
    HttpResultUserHomeDomain homeResult;
    /**
     * ui
     */
    @ViewInject(R.id.rg_menu)
    RadioGroup menuGroup;
    /**
     * data
     */
    List<ActionDomain> actions;

    /**
     * Passed to the pager adapter when it is created; refreshCurrentFragment indexes this list
     * with the pager's current item.
     */
    public List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    ProfileDatabaseFragment databaseFragment;
    ProfileCollectFragment collectFragment;
    ProfileMsgFragment msgFragment;
    ViewPagerAdapter pagerAdapter;
    UserDomain user;

    /**
     * variables
     */
    ActionDomain homeAction;
    /**
     * Set once buildFragments has used real actions; while it is false, renderData rebuilds pages
     * on each call.
     */
    boolean actionsReady = false;
    /**
     * True until the first buildFragments call, and until then every visible call requests the
     * home data.
     */
    boolean firstLoad = true;
    /**
     * Cleared by a status-50 response and set again by any other status.
     */
    boolean requestDone = true;

    /**
     * When visible and isLoggedIn is false, only the login prompt is shown. Otherwise the profile
     * is refreshed according to the global AppConstants flags.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (!AppConstants.isLoggedIn) {
                profileLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.VISIBLE);
            } else {
                profileLayout.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);
                if (fragments == null) {
                    fragments = new ArrayList<BaseFragment>();
                }
                // Status 50 leaves requestDone false, so showing the tab again retries the
                // request, but only if NetworkType reports a connection.
                if (!requestDone) {
                    if (NetworkTool.NetworkType(GoGoApp.getContext()) >= 0) {
                        onRetry();
                    }
                }

                // Independent of the retry above: a pending new message or the first display
                // reloads the home data.
                if (AppConstants.hasNewMessage || firstLoad) {
                    onRetry();
                }
                // Refreshes whichever child page is showing; the type of that page decides which
                // flag applies.
                if (AppConstants.collectionsChanged || AppConstants.isUploading) {
                    refreshCurrentFragment();
                }
                // profileEdited acts as a one-shot signal to re-read the stored user, so it is
                // cleared after use.
                if (AppConstants.profileEdited) {
                    fillUserInfo();
                    AppConstants.profileEdited = false;
                }
                super.setUserVisibleHint(isVisibleToUser);
            }
        } else {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Every resume with isLoggedIn set starts a new user-home request.
     */
    @Override
    public void onResume() {
        if (!AppConstants.isLoggedIn) {
            profileLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            super.onResume();
        } else {
            profileLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            onRetry();
            super.onResume();
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_profile, null);
        return rootView;
    }

    @Override
    protected void initViews() {
        // The stored user is shown first, so the header is filled before any network response
        // arrives.
        fillUserInfo();
        // Swiping between pages is disabled; tab changes come through the menu group's listener.
        mViewPager.setSlideable(false);

        loginProfileText.setOnClickListener(new LoginNavigateClickListener(this));

        loginSettingImage.setOnClickListener(new SettingsNavigateClickListener(this));

        menuGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this));

        // buttons
        settingButton.setOnClickListener(new UserSettingClickListener(this));

        headImage.setOnClickListener(new ChangeInfoClickListener(this));

        memberText.setOnClickListener(new VipOpenClickListener(this));

        vipRenewButton.setOnClickListener(new VipButtonClickListener(this));

    }

    private void fillUserInfo() {
        user = commDBDAO.getUser();
        if (user != null) {
            // An empty nickname falls back to the mobile number, and concatenating with "" turns
            // that value into a String.
            if (!TextUtils.isEmpty(user.nickname) && user.nickname != null) {
                nickText.setText(user.nickname);
            } else {
                nickText.setText(user.mobile + "");
            }
            // The default drawable is handed to the load listener for the head image.
            bitmapUtils.display(headImage, user.head_url, new ViewImageLoadListener(R.drawable.user_default));
        }
    }

    protected void renderData() {
        // runs when offline or once the actions have been loaded
        if ((NetworkTool.NetworkType(GoGoApp.getContext()) < 0) || (actions != null)) {
            // Example: an offline first call builds three placeholder pages and clears firstLoad.
            // A later online call with actions finds actionsReady false and calls buildFragments
            // again. That call hands the new actions to the existing pages instead of adding more.
            if (firstLoad) {
                buildFragments();
            } else {
                if (!actionsReady) {
                    buildFragments();
                }
            }

            // The adapter is created only once. Its offscreen limit is set to the page count at
            // that moment, which keeps those pages loaded.
            if (pagerAdapter == null) {
                pagerAdapter = new ViewPagerAdapter(getActivity().getSupportFragmentManager(), fragments);
                mViewPager.setAdapter(pagerAdapter);
                mViewPager.setOffscreenPageLimit(fragments.size());
            } else {
                pagerAdapter.notifyDataSetChanged();
            }

            // Re-reads the stored user, which a successful response has just replaced, before
            // filling in the service text.
            fillUserInfo();
            if (user != null) {
                descText.setText(user.service_text);
                // A service_power of 1 shows the VIP badge, the renew button and the VIP date
                // text; any other value shows the member text instead.
                if (user.service_power == 1) {
                    memberText.setVisibility(View.GONE);
                    vipImage.setVisibility(View.VISIBLE);
                    vipRenewButton.setVisibility(View.VISIBLE);
                    vipDateText.setVisibility(View.VISIBLE);
                    vipDateText.setText(user.service_text2);
                } else {
                    memberText.setVisibility(View.VISIBLE);
                    vipImage.setVisibility(View.GONE);
                    vipRenewButton.setVisibility(View.GONE);
                    vipDateText.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onRetry() {
        // The data store and home action are fetched lazily. With no stored userHomeAction, no
        // request is made and no progress is shown.
        if (commDBDAO == null) {
            commDBDAO = AppDataStore.getInstance(context);
        }
        if (homeAction == null) {
            homeAction = commDBDAO.getActionByRel(ActionNames.userHomeAction);
        }
        if (homeAction != null) {
            showProgressState(true);
            // The reply comes back to handleHttpResult under code 100.
            HttpRequester.request(HttpResultUserHomeDomain.class, homeAction, null, this, 100);
        }
    }

    /**
     * With network and actions, each page is created only when its actions exist and is updated in
     * place afterwards. Page order therefore follows which actions were present at creation.
     * Otherwise, while no page exists, three pages without actions are created and appended.
     */
    private void buildFragments() {
        if ((NetworkTool.NetworkType(GoGoApp.getContext()) >= 0) && (actions != null)) {
            // Each page's action is picked from the home actions by its rel; any of them may be
            // null.
            ActionDomain documentAction = ActionNames.findActionByRel(actions, ActionNames.myDocumentAction);
            ActionDomain collectCaseAction = ActionNames.findActionByRel(actions,
                    ActionNames.myCollectionCaseAction);
            ActionDomain collectVideoAction = ActionNames.findActionByRel(actions,
                    ActionNames.myCollectionVideoAction);
            ActionDomain msgAction = ActionNames.findActionByRel(actions,
                    ActionNames.myCommentMessageAction);

            if (documentAction != null) {
                if (databaseFragment == null) {
                    databaseFragment = new ProfileDatabaseFragment(documentAction);
                    fragments.add(databaseFragment);
                } else {
                    databaseFragment.setAction(documentAction);
                }
            }

            // This local list shadows the actions field and always holds two entries, the case
            // action first and the video action second. The collect page gets it only when both
            // are non-null.
            List<ActionDomain> actions = new ArrayList<ActionDomain>();
            actions.add(collectCaseAction);
            actions.add(collectVideoAction);
            if ((collectCaseAction != null) && (collectVideoAction != null)) {
                if (collectFragment == null) {
                    collectFragment = new ProfileCollectFragment(actions);
                    fragments.add(collectFragment);
                } else {
                    collectFragment.setActions(actions);
                }
            }

            if (msgAction != null) {
                if (msgFragment == null) {
                    msgFragment = new ProfileMsgFragment(msgAction);
                    fragments.add(msgFragment);
                } else {
                    msgFragment.updateAction(msgAction);
                }
            }

            // Set even when some actions were missing and their pages were not created, so later
            // renders do not rebuild.
            actionsReady = true;
        } else if (fragments.isEmpty()) {
            databaseFragment = new ProfileDatabaseFragment();
            collectFragment = new ProfileCollectFragment();
            msgFragment = new ProfileMsgFragment();
            fragments.add(databaseFragment);
            fragments.add(collectFragment);
            fragments.add(msgFragment);
        }
        // After the first call, renderData rebuilds only while actionsReady is false.
        firstLoad = false;
    }

    private void refreshCurrentFragment() {
        // Acts only when at least three pages exist. The uploading flag is checked before the
        // collections flag, and the message page is refreshed regardless of flags.
        if (fragments.size() >= 3) {
            // The pager's current index is used to pick the page out of fragments.
            if (AppConstants.isUploading
                    && fragments.get(mViewPager.getCurrentItem()) instanceof ProfileDatabaseFragment) {
                ((ProfileDatabaseFragment) fragments.get(mViewPager.getCurrentItem()))
                        .setUserVisibleHint(true);
            } else if (AppConstants.collectionsChanged
                    && fragments.get(mViewPager.getCurrentItem()) instanceof ProfileCollectFragment) {
                ((ProfileCollectFragment) fragments
                        .get(mViewPager.getCurrentItem())).onResumeRefresh();
            } else if (fragments.get(mViewPager.getCurrentItem()) instanceof ProfileMsgFragment) {
                ((ProfileMsgFragment) fragments.get(mViewPager.getCurrentItem()))
                        .refresh();
            }

        }
    }

    @Override
    public void handleHttpResult(int status, int requestCode, Object result) {
        dismissLoading();
        hideProgress();
        switch (status) {
            case 1:
                // Any status-1 reply counts as done, which stops the status-50 retry on
                // visibility.
                requestDone = true;
                switch (requestCode) {
                    case 100:
                        homeResult = (HttpResultUserHomeDomain) result;
                        // On success the stored user is replaced by deleting all users and
                        // inserting the returned one. hasNewMessage is cleared, so it no longer
                        // triggers a reload on its own.
                        if (homeResult.api_status == 1
                                && homeResult.data != null) {
                            actions = homeResult.data.actions;
                            commDBDAO.deleteUsers();
                            commDBDAO.insertUser(homeResult.data.user);
                            AppConstants.hasNewMessage = false;
                            renderData();
                        } else if (homeResult.api_status == 3) {
                            commDBDAO.deleteUsers();
                            commDBDAO.clearToken();
                            AppConstants.isLoggedIn = false;
                            IntentTool.startActivity(context, LoginActivity.class);
                        }

                        // The server's info text is toasted for every status-1 reply, whichever
                        // branch ran.
                        showToast(homeResult.info);
                        break;
                    default:
                        break;
                }
                break;
            case 50:
                // Status 50 renders from whatever is already available (offline, that means
                // placeholder pages) and marks the request for retry on the next visible call.
                requestDone = false;
                renderData();
                break;
            default:
                requestDone = true;
                // Any other failure of the home request shows the failed progress state and a
                // server-error toast.
                if (requestCode == 100) {
                    showProgressState(false);
                    showToast("服务器异常");
                } else {
                    UiHelper.handleErrorCode(context, status, result);
                }
        }
    }
}
