/*
 * Wraps one tab index and the MainTabActivity it belongs to, so that a later showTab call can be
 * posted to a queue and made only when the queue reaches it.
 */
package com.valneria.aichegoTechnician.ui.acitivty.tabhost;

/**
 * Shows a tab once the pager has laid out its pages.
 */
class ShowTabRunnable implements Runnable {
    final MainTabActivity activity;
    private final int tab;

    ShowTabRunnable(MainTabActivity activity, int tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void run() {
        activity.showTab(tab);
    }
}
