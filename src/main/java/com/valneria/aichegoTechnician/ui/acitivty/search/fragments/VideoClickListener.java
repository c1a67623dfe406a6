/*
 * Starts the video player when a video row in search results is clicked, passing the action record
 * stored in the video's play field under the shared extra key.
 */
package com.valneria.aichegoTechnician.ui.acitivty.search.fragments;

import android.content.Intent;
import android.view.View;

import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.domain.home.VideoDomain;
import com.valneria.aichegoTechnician.ui.acitivty.tabhost.VideoPlayerAcitity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;

class VideoClickListener implements View.OnClickListener {
	/**
	 * Used only to reach the owning fragment, whose activity supplies the context and starts the
	 * player.
	 */
	final SearchVideoFragment.VideoAdapter adapter;
	private final VideoDomain video;

	VideoClickListener(
			SearchVideoFragment.VideoAdapter adapter,
			VideoDomain video) {
		this.adapter = adapter;
		this.video = video;
	}

	@Override
	public void onClick(View v) {
		// The play field is read here, not a general action field.
		ActionDomain action = video.video_play;
		if (action != null) {
			Intent intent = new Intent(adapter.fragment.getActivity(),
					VideoPlayerAcitity.class);
			intent.putExtra(AppConstants.actionDomainKey, action);
			IntentTool.startActivity(adapter.fragment.getActivity(), intent);
		}

	}
}
