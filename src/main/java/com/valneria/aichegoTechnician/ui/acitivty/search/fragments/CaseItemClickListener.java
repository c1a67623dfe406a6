/*
 * Opens the page named by one case row's action, using the activity of the fragment that owns the
 * adapter. Each row gets its own instance bound to that row's case.
 */
package com.valneria.aichegoTechnician.ui.acitivty.search.fragments;

import android.view.View;

import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.home.CaseDomain;

class CaseItemClickListener implements View.OnClickListener {
	final SearchCaseFragment.CaseAdapter adapter;
	private final CaseDomain domain;

	CaseItemClickListener(SearchCaseFragment.CaseAdapter adapter, CaseDomain domain) {
		this.adapter = adapter;
		this.domain = domain;
	}

	@Override
	public void onClick(View v) {
		// The activity is resolved at click time through the adapter's fragment field.
		UiHelper.openPage(adapter.fragment.getActivity(), domain.action);
	}
}
