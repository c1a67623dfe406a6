/*
 * Builds the brand section tables off the calling thread, then signals HomePageHandler with
 * message 1.
 */
package com.valneria.aichegoTechnician.ui.acitivty.home.fragments;

class InitDataThread extends Thread {
    final HomePageFragment fragment;

    InitDataThread(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.initData();
        fragment.mHandler.sendEmptyMessage(1);
    }
}
