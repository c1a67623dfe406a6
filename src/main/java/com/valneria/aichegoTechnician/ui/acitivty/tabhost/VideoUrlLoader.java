package com.valneria.aichegoTechnician.ui.acitivty.tabhost;

/**
 * Loads the URL given at construction into the activity's webView when the thread runs.
 */
class VideoUrlLoader extends Thread
{
    final VideoPlayerAcitity activity;
    private final String url;
    
    VideoUrlLoader(final VideoPlayerAcitity acitity, final String s) {
        this.activity = acitity;
        this.url = s;
    }
    
    @Override
    public void run() {
        this.activity.webView.loadUrl(this.url);
    }
}
