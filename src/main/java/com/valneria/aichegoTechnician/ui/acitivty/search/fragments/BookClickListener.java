/*
 * Opens the book detail screen when a book row in search results is clicked, passing the book's
 * action record as an extra under the shared action key.
 */
package com.valneria.aichegoTechnician.ui.acitivty.search.fragments;

import android.content.Intent;
import android.view.View;

import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.domain.home.BookDomain;
import com.valneria.aichegoTechnician.ui.acitivty.bookcase.BookDetailActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;

class BookClickListener implements View.OnClickListener {
	/**
	 * Kept to reach the owning fragment, whose activity is both the intent's context and the one
	 * that starts it.
	 */
	final SearchBookFragment.BookAdapter adapter;
	private final BookDomain book;

	BookClickListener(
			SearchBookFragment.BookAdapter adapter,
			BookDomain book) {
		this.adapter = adapter;
		this.book = book;
	}

	@Override
	public void onClick(View v) {
		ActionDomain action = book.action;
		// A book without an action makes the click do nothing.
		if (action != null) {
			Intent intent = new Intent(adapter.fragment.getActivity(),
					BookDetailActivity.class);
			intent.putExtra(AppConstants.actionDomainKey, action);
			IntentTool.startActivity(adapter.fragment.getActivity(), intent);
		}
	}
}
