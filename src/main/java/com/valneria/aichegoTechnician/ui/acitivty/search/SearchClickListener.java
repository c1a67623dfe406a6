/*
 * Starts a search with whatever the box holds when the right-hand button reads search; when the
 * box is empty, the watcher installs the cancel listener instead.
 */
package com.valneria.aichegoTechnician.ui.acitivty.search;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final SearchActivity.SearchTextWatcher watcher;

    SearchClickListener(SearchActivity.SearchTextWatcher watcher) {
        super();
        this.watcher = watcher;
    }

    @Override
    public void onClick(View view) {
        // 搜索
        String keyword_str = watcher.activity.searchInput.getText().toString();
        watcher.activity.search(keyword_str);
    }
}
