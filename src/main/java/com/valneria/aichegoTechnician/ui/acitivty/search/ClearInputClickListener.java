/*
 * Empties the search box when the clear icon is tapped; the text watcher then shows history again
 * and hides this icon.
 */
package com.valneria.aichegoTechnician.ui.acitivty.search;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {
    final SearchActivity activity;

    ClearInputClickListener(SearchActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //清空搜索内容
        activity.searchInput.setText("");
    }
}
