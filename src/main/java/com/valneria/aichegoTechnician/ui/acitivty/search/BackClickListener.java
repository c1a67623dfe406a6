/*
 * Closes the search screen when the right-hand text button is tapped, before any text has been
 * typed.
 */
package com.valneria.aichegoTechnician.ui.acitivty.search;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SearchActivity activity;

    BackClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //返回前页
        activity.finish();
    }
}
