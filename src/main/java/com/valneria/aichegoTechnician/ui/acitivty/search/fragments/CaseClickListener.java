/*
 * Opens the case detail screen when a case row in search results is clicked, handing over the
 * case's action record under the same extra key the book listener uses.
 */
package com.valneria.aichegoTechnician.ui.acitivty.search.fragments;

import android.content.Intent;
import android.view.View;

import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.domain.home.CaseDomain;
import com.valneria.aichegoTechnician.ui.acitivty.bookcase.CaseDetailActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;

class CaseClickListener implements View.OnClickListener {
	/**
	 * Gives access to the owning fragment; its activity builds the intent and launches it.
	 */
	final SearchCaseFragment.CaseAdapter adapter;
	private final CaseDomain _case;

	CaseClickListener(
			SearchCaseFragment.CaseAdapter adapter,
			CaseDomain _case) {
		this.adapter = adapter;
		this._case = _case;
	}

	@Override
	public void onClick(View v) {
		ActionDomain action = _case.action;
		// Rows whose case carries no action start nothing when tapped.
		if (action != null) {
			Intent intent = new Intent(adapter.fragment.getActivity(),
					CaseDetailActivity.class);
			intent.putExtra(AppConstants.actionDomainKey, action);
			IntentTool.startActivity(adapter.fragment.getActivity(), intent);
		}
	}
}
