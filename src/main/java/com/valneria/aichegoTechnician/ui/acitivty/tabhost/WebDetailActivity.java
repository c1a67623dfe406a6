/*
 * Shows a web page for an ActionDomain passed in the intent, under a title bar with a back button,
 * and lets page scripts call into the activity through a JavascriptInterface bridge. intentData
 * reads the extras and finishes the screen if the action is missing. initData then sets up the
 * title, ShareSDK, the WebView client and the bridge, and loads the href. A script callback either
 * opens ShareDialog, which reports through shareHandler, or parses an action and routes it. If the
 * action can't be parsed, a message goes to errorHandler.
 */
package com.valneria.aichegoTechnician.ui.acitivty.tabhost;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import cn.sharesdk.framework.ShareSDK;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.share.ShareDialog;
import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.html.JavascriptInterface;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.share.ShareDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.GsonUtil;
import com.gogotown.app.sdk.tool.IntentTool;

/**
 * 网页详情: loads the href of the passed action (extra actionDomainKey) under the title given in
 * EXTRA_TITLE. Page scripts can share the page or open another action.
 */
public class WebDetailActivity extends BaseFragmentActivity implements JavascriptInterface.JavascriptCallback {
    @ViewInject(R.id.webview_content)
    WebView webView;
    ActionDomain pageAction;
    String title;
    /** Share results from ShareDialog. */
    Handler shareHandler;
    /** Server-error toast (what 0, arg1 100). */
    Handler errorHandler;

    /**
     * Both handlers are built in the constructor, before any lifecycle method runs, so a script
     * callback always finds them set.
     */
    public WebDetailActivity() {
        shareHandler = new ShareResultHandler(this);
        errorHandler = new ServerErrorHandler(this);
    }

    @Override
    protected boolean intentData() {
        // The error page from UiHelper.handleErrorCode has no title.
        title = getIntent().getStringExtra(AppConstants.EXTRA_TITLE);
        pageAction = (ActionDomain) getIntent().getSerializableExtra(AppConstants.actionDomainKey);
        if (pageAction == null) {
            finish();
            return false;
        }
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_detail);
    }

    @Override
    protected void initData() {
        UiHelper.setTitleWithBackButton(this, title, null);
        // ShareSDK is started here, before any page script can open ShareDialog.
        ShareSDK.initSDK(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new DetailWebViewClient(this));
        // The bridge is registered before loadUrl, so scripts on the first page can already reach
        // it under JavascriptInterface.bridgeName. The activity serves as both its context and its
        // callback.
        webView.addJavascriptInterface(new JavascriptInterface(this, this), JavascriptInterface.bridgeName);
        reload();
    }

    @Override
    protected void reload() {
        // Always loads the original href, not a page the user has since navigated to inside the
        // WebView.
        webView.loadUrl(pageAction.href);
    }

    /**
     * ActivityShare (url, title, description, image) opens the share dialog; ActivityClose carries
     * an ActionDomain as JSON, which is opened (redirect.home goes back to the first tab).
     */
    @Override
    public void onJavascriptExecute(JavascriptInterface.CallbackEvent event, String... params) {
        if (event == JavascriptInterface.CallbackEvent.ActivityShare) {
            // params must hold at least four strings in this order, or the indexing throws. They
            // go to url, text, descript and thumb in turn.
            ShareDomain share = new ShareDomain();
            share.url = params[0];
            share.text = params[1];
            share.descript = params[2];
            share.thumb = params[3];
            // The dialog is given shareHandler for its results. The activity keeps no reference to
            // the dialog itself.
            new ShareDialog(this, share, shareHandler);
        } else if (event == JavascriptInterface.CallbackEvent.ActivityClose) {
            ActionDomain action = GsonUtil.toDomain(params[0], ActionDomain.class);
            if (action == null) {
                errorHandler.obtainMessage(0, 100, 0).sendToTarget();
            } else if (ActionNames.homeRedirectAction.equals(action.rel)) {
                Intent intent = new Intent(this, MainTabActivity.class);
                intent.putExtra(AppConstants.startActivityExtra, AppConstants.toMainKey);
                IntentTool.startActivity(this, intent);
            } else {
                // Any other rel is handed to UiHelper.openPage to route.
                UiHelper.openPage(this, action);
            }
        }
    }

    /**
     * Left empty: no HTTP result is handled on this screen.
     */
    @Override
    public void handleHttpResult(int resultCode, int resultId, Object obj) {

    }
}
