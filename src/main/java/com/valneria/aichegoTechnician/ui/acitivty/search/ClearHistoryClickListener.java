/*
 * Wipes the search history: empties both in-memory lists, clears every key in the history
 * preferences and commits, redraws the adapter with the now-empty list, then hides the history
 * layout and the footer's clear control.
 */
package com.valneria.aichegoTechnician.ui.acitivty.search;

import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener {
    final SearchActivity activity;
    private final View clearView;

    ClearHistoryClickListener(SearchActivity activity, View clearView) {
        this.activity = activity;
        this.clearView = clearView;
    }

    @Override
    public void onClick(View view) {
        activity.historyItems.clear();
        activity.historyAll.clear();
        activity.editor.clear();
        activity.editor.commit();
        activity.historyAdapter.updateItems(activity.historyItems);
        activity.historyLayout.setVisibility(View.GONE);
        clearView.setVisibility(View.GONE);
    }
}
