/*
 * Handles a tap on one of the video search feedback prompts by asking the hosting SearchActivity
 * to open feedback. With any other host, or with none, the tap does nothing.
 */
package com.valneria.aichegoTechnician.ui.acitivty.search.fragments;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valneria.aichegoTechnician.ui.acitivty.search.SearchActivity;

class VideoFeedbackClickListener implements View.OnClickListener {
	final SearchVideoFragment fragment;

	VideoFeedbackClickListener(SearchVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FragmentActivity activity = fragment.getActivity();
		// getActivity() may be null after detachment; null fails instanceof, so nothing is called.
		if (activity instanceof SearchActivity) {
			((SearchActivity) activity).openFeedback();
		}
	}
}
