/*
 * Handles a tap on one book row of the fragment's adapter. It picks one of three outcomes: open a
 * detail page, open the book, or start its download. The visibility of the row's status icon
 * decides whether the book counts as ready to open.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.view.View;
import android.widget.ImageView;

import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.home.BookDomain;

class ItemClickListener implements
        View.OnClickListener {
    final ProfileDatabaseFragment.BookAdapter adapter;
    private final ImageView statusIcon;
    private final BookDomain domain;

    ItemClickListener(ProfileDatabaseFragment.BookAdapter adapter, ImageView statusIcon,
                      BookDomain domain) {
        this.adapter = adapter;
        this.statusIcon = statusIcon;
        this.domain = domain;
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing while the fragment is in edit mode, which a long press turns on.
        if (!adapter.fragment.editMode) {
            // A hidden status icon means the book opens. A visible icon starts the download
            // instead.
            if (statusIcon.getVisibility() == View.GONE) {
                // A read_power of 1 opens the documentDetail action page rather than calling
                // openBook.
                if (domain.read_power == 1) {
                    UiHelper.openPageByRel(adapter.fragment.getActivity(),
                            domain.actions, ActionNames.documentDetailAction);
                } else {
                    adapter.fragment.openBook(domain);
                }
            } else {
                adapter.fragment.startDownload(domain);
            }


        }
    }
}
