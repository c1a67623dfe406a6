/*
 * Passes each slideshow action, together with the fragment's hosting activity, to
 * UiHelper.openPage.
 */
package com.valneria.aichegoTechnician.ui.acitivty.home.fragments;

import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.gogotown.app.sdk.business.slide.SlideShow;
import com.gogotown.app.sdk.domain.ActionDomain;

class HomeSlideActionListener implements SlideShow.OnActionListener {
  final HomePageFragment fragment;

  HomeSlideActionListener(HomePageFragment homePageFragment) {
    this.fragment = homePageFragment;
  }

  /**
   * The activity is looked up on each action rather than at construction, so the fragment's
   * current host is used.
   */
  @Override public void onAction(ActionDomain ac) {
    UiHelper.openPage(fragment.getActivity(), ac);
  }
}
