/*
 * Hides the fragment's sideLayout when the view this listener is attached to is clicked.
 */
package com.valneria.aichegoTechnician.ui.acitivty.home.fragments;

import android.view.View;

class SideCloseClickListener implements View.OnClickListener {
  final HomePageFragment fragment;

  SideCloseClickListener(HomePageFragment homePageFragment) {
    this.fragment = homePageFragment;
  }

  @Override public void onClick(View arg0) {
    // GONE, unlike INVISIBLE, also frees the layout space the view took.
    fragment.sideLayout.setVisibility(View.GONE);
  }
}
