/*
 * Forwards a tap to the fragment's downloadBook. It holds the fragment and one book, and nothing
 * that changes after construction.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.view.View;

import com.valneria.aichegoTechnician.domain.home.BookDomain;

/**
 * Ties one BookDomain to a click, fixed at construction, so each row downloads its own book.
 */
class DownloadBookClickListener implements
        View.OnClickListener {
    final ProfileDatabaseFragment fragment;
    private final BookDomain domain;

    DownloadBookClickListener(ProfileDatabaseFragment fragment, BookDomain domain) {
        this.fragment = fragment;
        this.domain = domain;
    }

    @Override
    public void onClick(View v) {
        fragment.downloadBook(domain);
    }
}
