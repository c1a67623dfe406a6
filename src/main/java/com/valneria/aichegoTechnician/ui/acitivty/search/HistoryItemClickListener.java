/*
 * Turns a tap on a history or related-word row into a search for that row's keyword.
 */
package com.valneria.aichegoTechnician.ui.acitivty.search;

import android.view.View;

class HistoryItemClickListener implements View.OnClickListener {
    final SearchActivity.HistoryAdapter adapter;
    private final String keyword;

    HistoryItemClickListener(SearchActivity.HistoryAdapter adapter, String keyword) {

        this.adapter = adapter;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View view) {
        // Setting the text fires the text watcher before the search starts; the cursor is then
        // placed after the last character.
        adapter.activity.searchInput.setText(keyword);
        adapter.activity.searchInput.setSelection(keyword.length());
        adapter.activity.search(keyword);
    }

}
