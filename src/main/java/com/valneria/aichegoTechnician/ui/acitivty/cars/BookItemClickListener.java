/*
 * Opens the page described by the clicked book's action through UiHelper.openPage, using the
 * activity that encloses the adapter as the context for navigation.
 */
package com.valneria.aichegoTechnician.ui.acitivty.cars;

import android.view.View;

import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.home.BookDomain;

class BookItemClickListener implements View.OnClickListener {

    BookItemClickListener(BookListActivity.BookAdapter adapter, BookDomain bookDomain) {
        this.adapter = adapter;
        book = bookDomain;
    }

    @Override
    public void onClick(View view) {
        UiHelper.openPage(adapter.getActivity(), book.action);
    }

    final BookListActivity.BookAdapter adapter;
    private final BookDomain book;

}
