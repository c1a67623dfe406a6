/*
 * Keeps navigation inside WebDetailActivity's web view: each link the page follows is loaded back
 * into the same WebView instead of going to another app.
 */
package com.valneria.aichegoTechnician.ui.acitivty.tabhost;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient
{
    final WebDetailActivity activity;
    
    DetailWebViewClient(final WebDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        // Returning true marks the URL as handled, so only this explicit loadUrl call loads it.
        webView.loadUrl(url);
        return true;
    }
}
