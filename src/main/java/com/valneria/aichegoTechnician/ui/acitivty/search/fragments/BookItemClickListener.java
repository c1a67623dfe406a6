/*
 * Opens the page named by one book row's action, using the activity of the fragment that owns the
 * adapter. Each row gets its own instance bound to that row's book.
 */
package com.valneria.aichegoTechnician.ui.acitivty.search.fragments;

import android.view.View;

import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.home.BookDomain;

class BookItemClickListener implements View.OnClickListener {
	final SearchBookFragment.BookAdapter adapter;
	private final BookDomain domain;

	BookItemClickListener(SearchBookFragment.BookAdapter adapter, BookDomain domain) {
		this.adapter = adapter;
		this.domain = domain;
	}

	@Override
	public void onClick(View v) {
		// The activity is read at click time through the adapter's fragment field rather than
		// stored when the row is built.
		UiHelper.openPage(adapter.fragment.getActivity(), domain.action);
	}
}
