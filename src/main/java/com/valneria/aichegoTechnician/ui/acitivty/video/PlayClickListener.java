/*
 * Opens a video's video_play page when its thumbnail is tapped, but only after a network check. A
 * NetworkType below zero is taken as no connection and shows a toast instead.
 */
package com.valneria.aichegoTechnician.ui.acitivty.video;

import android.view.View;

import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.home.VideoDomain;
import com.gogotown.app.sdk.tool.NetworkTool;

class PlayClickListener implements View.OnClickListener
{
    final VideoFragment fragment;
    private final VideoDomain domain;
    
    PlayClickListener(final VideoFragment fragment, final VideoDomain domain) {
        this.fragment = fragment;
        this.domain = domain;
    }
    
    @Override
    public void onClick(final View view) {
        if (NetworkTool.NetworkType(this.fragment.context) < 0) {
            this.fragment.showToast("暂无网络连接,请连接网络");
            return;
        }
        UiHelper.openPage(this.fragment.getActivity(), this.domain.video_play);
    }
}
