/*
 * Opens one video row's video_play action, rather than a generic action, using the activity of the
 * fragment that owns the adapter. Each row gets its own instance.
 */
package com.valneria.aichegoTechnician.ui.acitivty.search.fragments;

import android.view.View;

import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.home.VideoDomain;

class VideoItemClickListener implements View.OnClickListener {
	final SearchVideoFragment.VideoAdapter adapter;
	private final VideoDomain domain;

	VideoItemClickListener(SearchVideoFragment.VideoAdapter adapter, VideoDomain domain) {
		this.adapter = adapter;
		this.domain = domain;
	}

	@Override
	public void onClick(View v) {
		// The activity is fetched at click time through the adapter's fragment field.
		UiHelper.openPage(adapter.fragment.getActivity(), domain.video_play);
	}
}
