/*
 * Finishes the search screen through the watcher's activity reference; the watcher sets it on the
 * right-hand button whenever the box becomes empty.
 */
package com.valneria.aichegoTechnician.ui.acitivty.search;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final SearchActivity.SearchTextWatcher watcher;

    CancelClickListener(SearchActivity.SearchTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onClick(View v) {
        //返回前页
        watcher.activity.finish();
    }
}
