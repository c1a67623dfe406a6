package com.valneria.aichegoTechnician.ui.acitivty.home.fragments;

import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.gogotown.app.sdk.business.slide.SlideViewHelper;
import com.gogotown.app.sdk.domain.ActionDomain;

class HomeSlideActionListener implements SlideViewHelper.OnSlideClickListener {
  final HomePageFragment fragment;

  HomeSlideActionListener(HomePageFragment homePageFragment) {
    this.fragment = homePageFragment;
  }

  /**
   * Slide taps go to the shared action handler, with the host activity as context.
   */
  @Override public void onAdClick(ActionDomain ac) {
    UiHelper.openPage(fragment.getActivity(), ac);
  }
}
