/*
 * On a long press, switches the owning fragment into edit mode, shows its done view and redraws
 * the list so every row reflects the mode.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.view.View;

class ItemLongClickListener implements
        View.OnLongClickListener {
    final ProfileDatabaseFragment.BookAdapter adapter;

    ItemLongClickListener(ProfileDatabaseFragment.BookAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.fragment.editMode = true;
        adapter.fragment.doneView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        // Returning false leaves the event unconsumed, so the view may still report a click when
        // the press ends.
        return false;
    }
}
