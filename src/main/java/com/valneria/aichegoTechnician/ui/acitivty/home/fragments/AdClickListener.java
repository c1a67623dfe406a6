/*
 * Forwards a tap on a home-page ad slide, as registered by showAds, to UiHelper.openPage with the
 * fragment's activity and the slide's ActionDomain.
 */
package com.valneria.aichegoTechnician.ui.acitivty.home.fragments;

import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.gogotown.app.sdk.business.slide.SlideViewHelper;
import com.gogotown.app.sdk.domain.ActionDomain;

class AdClickListener implements SlideViewHelper.OnSlideClickListener {
    final HomePageFragment fragment;

    AdClickListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClick(ActionDomain domain) {
        UiHelper.openPage(fragment.getActivity(), domain);
    }
}
