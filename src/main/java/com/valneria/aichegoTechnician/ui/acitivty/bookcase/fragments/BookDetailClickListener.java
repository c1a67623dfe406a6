/*
 * Click handler for one recommended-book item. It opens a new BookDetailActivity for that book,
 * passing the book's action under AppConstants.actionDomainKey. It keeps the fragment so it can
 * read the fragment's activity at the moment of the click.
 */
package com.valneria.aichegoTechnician.ui.acitivty.bookcase.fragments;

import android.content.Intent;
import android.view.View;

import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.domain.home.BookDomain;
import com.valneria.aichegoTechnician.ui.acitivty.bookcase.BookDetailActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class BookDetailClickListener implements View.OnClickListener
{
    final BookDetailFragment fragment;
    private final BookDomain data;

    BookDetailClickListener(BookDetailFragment fragment, BookDomain data)
    {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(fragment.getActivity(), BookDetailActivity.class);
        intent.putExtra(AppConstants.actionDomainKey, data.action);
        IntentTool.startActivity(fragment.getActivity(), intent);
    }
}
