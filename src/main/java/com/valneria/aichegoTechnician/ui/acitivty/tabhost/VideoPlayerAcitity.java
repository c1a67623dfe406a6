/*
 * Reads an ActionDomain from the starting intent and loads its href into a WebView with JavaScript
 * switched on. intentData has to succeed before initData runs, because reload reads
 * videoAction.href. The WebView is destroyed when the screen is destroyed.
 */
package com.valneria.aichegoTechnician.ui.acitivty.tabhost;

import android.os.Bundle;
import android.webkit.WebView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;

/**
 * 视频播放: shows the page of the video.play action (its href) in a WebView.
 */
public class VideoPlayerAcitity extends BaseFragmentActivity {
    @ViewInject(R.id.webview)
    WebView webView;
    ActionDomain videoAction;

    @Override
    protected boolean intentData() {
        videoAction = (ActionDomain) getIntent().getSerializableExtra(AppConstants.actionDomainKey);
        // Without an action there is nothing to play.
        if (videoAction == null) {
            finish();
            return false;
        }
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout has to contain R.id.webview, because webView is bound to that id and is used
        // in initData and onDestroy.
        setContentView(R.layout.video);
    }

    @Override
    protected void initData() {
        // Turned on before the first load, so scripts on the very first page already run.
        webView.getSettings().setJavaScriptEnabled(true);
        reload();
    }

    @Override
    protected void reload() {
        // WebView calls must run on the UI thread, so the loader is run there, not started.
        runOnUiThread(new VideoUrlLoader(this, videoAction.href));
    }

    @Override
    protected void onDestroy() {
        // Stops playback together with the screen.
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Left empty: this screen handles no HTTP result.
     */
    @Override
    public void handleHttpResult(int resultCode, int resultId, Object obj) {

    }
}
