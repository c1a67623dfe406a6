/*
 * Opens SearchActivity when the attached view is clicked, starting it from the context of the
 * BookListActivity given at construction.
 */
package com.valneria.aichegoTechnician.ui.acitivty.cars;

import android.view.View;

import com.valneria.aichegoTechnician.ui.acitivty.search.SearchActivity;
import com.gogotown.app.sdk.tool.IntentTool;

	/**
	 * 进入搜索页面的监听 .
	 * 
	 * @see SearchActivity
	 * @see BookListActivity
	 * 
	 */
class BookSearchClickListener implements View.OnClickListener {
		final BookListActivity activity;

		BookSearchClickListener(BookListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The activity's context field is read at click time, not at construction, so it must
			// be set by then.
			IntentTool.startActivity(activity.context, SearchActivity.class);
		}

	}
