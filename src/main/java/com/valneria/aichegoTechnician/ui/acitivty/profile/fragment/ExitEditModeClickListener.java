/*
 * Forwards a tap to ProfileDatabaseFragment.exitEditMode, so the fragment keeps all edit-mode
 * state and decides what leaving it involves.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.view.View;

/**
 * Click handler that leaves edit mode on the fragment. It holds no state of its own.
 */
class ExitEditModeClickListener implements
        View.OnClickListener {
    final ProfileDatabaseFragment fragment;

    ExitEditModeClickListener(ProfileDatabaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.exitEditMode();
    }
}
