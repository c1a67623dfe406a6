/*
 * Thread that, once started, loads the URL fixed at construction into the webView of
 * VideoPlayerAcitity.
 */
package com.valneria.aichegoTechnician.ui.acitivty.tabhost;

class VideoUrlLoader extends Thread
{
    final VideoPlayerAcitity activity;
    private final String url;
    
    VideoUrlLoader(final VideoPlayerAcitity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }
    
    @Override
    public void run() {
        this.activity.webView.loadUrl(this.url);
    }
}
