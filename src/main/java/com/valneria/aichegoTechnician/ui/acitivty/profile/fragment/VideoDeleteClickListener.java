/*
 * Cancels the collection of one video when its row's delete button is tapped. It looks up the
 * cancel action among the video's own actions, and shows a failure toast when none is found.
 * Otherwise it records the row position on the fragment, shows the dialog and sends request code
 * 12. When that request succeeds, the fragment removes the row.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.view.View;

import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.domain.home.VideoDomain;
import com.valneria.aichegoTechnician.domain.http.base.HttpResultBaseUploadDomain;
import com.gogotown.app.sdk.domain.ActionDomain;

class VideoDeleteClickListener implements View.OnClickListener {

    final ProfileCollectVideoFragment.VideoAdapter owner;
    private final VideoDomain video;
    private final int position;

    VideoDeleteClickListener(ProfileCollectVideoFragment.VideoAdapter owner, VideoDomain video, int position) {
        this.owner = owner;
        this.video = video;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ActionDomain action = ActionNames.findActionByRel(video.actions, ActionNames.cancelVideoCollectionAction);
        if (null == action) {
            owner.fragment.showToast("取消收藏失败");
        } else {
            owner.fragment.pendingDeletePosition = position;
            owner.fragment.showDialog();
            HttpRequester.request(HttpResultBaseUploadDomain.class, action, null, owner.fragment, 12);
        }
    }
}
