/*
 * Opens SearchActivity from the fragment's context; VideoFragment attaches it to the search icon
 * on the right of its title bar.
 */
package com.valneria.aichegoTechnician.ui.acitivty.video;

import android.view.View;

import com.valneria.aichegoTechnician.ui.acitivty.search.SearchActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class SearchClickListener implements View.OnClickListener
{
    final VideoFragment fragment;
    
    SearchClickListener(final VideoFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
        IntentTool.startActivity(this.fragment.context, SearchActivity.class);
    }
}
