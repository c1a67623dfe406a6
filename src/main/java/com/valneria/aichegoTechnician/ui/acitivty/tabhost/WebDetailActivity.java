package com.valneria.aichegoTechnician.ui.acitivty.tabhost;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import cn.sharesdk.framework.ShareSDK;

import com.a.a.g.a.d;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.html.JavascriptInterface;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;

/**
 * 网页详情: loads the href of the passed action (extra actionDomainKey) under the title given in
 * EXTRA_TITLE. Page scripts can share the page or open another action.
 */
public class WebDetailActivity extends BaseFragmentActivity implements JavascriptInterface.JavascriptCallback {
    @d(R.id.webview_content)
    WebView webView;
    ActionDomain pageAction;
    String title;
    /** Share results from ShareDialog. */
    Handler shareHandler;
    /** Server-error toast (what 0, arg1 100). */
    Handler errorHandler;
    /** Script events, handled on the UI thread. */
    Handler jsHandler;

    public WebDetailActivity() {
        shareHandler = new ShareResultHandler(this);
        errorHandler = new ServerErrorHandler(this);
        jsHandler = new JsEventHandler(this);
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
        ShareSDK.initSDK(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new DetailWebViewClient(this));
        webView.addJavascriptInterface(new JavascriptInterface(this, this), JavascriptInterface.JavascriptMethodName);
        reload();
    }

    @Override
    protected void reload() {
        webView.loadUrl(pageAction.href);
    }

    @Override
    public void onJavascriptExecute(JavascriptInterface.CallbackEvent event, String... params) {
        // Script calls arrive on the bridge thread; the event and its arguments go to the UI thread.
        jsHandler.obtainMessage(event.ordinal(), params).sendToTarget();
    }

    @Override
    public void handleHttpResult(int resultCode, int resultId, Object obj) {

    }
}
