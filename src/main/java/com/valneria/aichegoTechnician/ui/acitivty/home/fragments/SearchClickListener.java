/*
 * Opens SearchActivity when the home page's search title is tapped; initTitle attaches it, and the
 * fragment's context starts the activity.
 */
package com.valneria.aichegoTechnician.ui.acitivty.home.fragments;

import android.view.View;

import com.valneria.aichegoTechnician.ui.acitivty.search.SearchActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class SearchClickListener implements View.OnClickListener {
    final HomePageFragment fragment;

    SearchClickListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        IntentTool
                .startActivity(fragment.context, SearchActivity.class);
    }
}
