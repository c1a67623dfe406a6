/*
 * Opens SearchActivity through IntentTool using the book list activity's context; initTitle
 * attaches it to the right-hand icon of the title bar.
 */
package com.valneria.aichegoTechnician.ui.acitivty.cars;

import android.view.View;

import com.valneria.aichegoTechnician.ui.acitivty.search.SearchActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class BookListSearchClickListener implements View.OnClickListener {

    BookListSearchClickListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        IntentTool.startActivity(activity.context, SearchActivity.class);
    }

    final BookListActivity activity;
}
