package com.valneria.aichegoTechnician.ui.acitivty.cars;

import android.content.Intent;
import android.view.View;

import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.domain.home.BookDomain;
import com.valneria.aichegoTechnician.ui.acitivty.bookcase.BookDetailActivity;
import com.gogotown.app.sdk.tool.IntentTool;

	/**
	 * 点击Item事件,跳转至bookdetail页面.
	 * 
	 * @see BookDetailActivity
	 * 
	 */
	class BookClickListener implements View.OnClickListener {
		/**
		 * Fixed when the row is bound, so the click opens that row's book.
		 */
		private final BookDomain book;
        final BookListActivity.BookAdapter adapter;

		BookClickListener(BookListActivity.BookAdapter adapter, BookDomain book) {
			this.adapter = adapter;
			this.book = book;
		}

		@Override
		public void onClick(View v) {
			// The context comes from the activity through the adapter. The detail page receives
			// the book's action under actionDomainKey.
			Intent mIntent = new Intent(adapter.getActivity().context, BookDetailActivity.class);
			mIntent.putExtra(AppConstants.actionDomainKey, book.action);
			IntentTool.startActivity(adapter.getActivity().context, mIntent);
		}

	}
