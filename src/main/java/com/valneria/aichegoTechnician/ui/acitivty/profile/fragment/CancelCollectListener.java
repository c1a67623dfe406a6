/*
 * Handles a tap on a row's delete control in the collected-case list. It finds the case's
 * cancel-collect action. If the action exists, it records the row, shows a dialog and sends a
 * flag-12 request to the action's href, and the fragment's handleHttpResult then removes that row.
 * If not, it shows a failure toast.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.view.View;

import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.config.ActionKeys;
import com.valneria.aichegoTechnician.domain.home.CaseDomain;
import com.valneria.aichegoTechnician.domain.http.base.HttpResultBaseUploadDomain;
import com.gogotown.app.sdk.domain.ActionDomain;

class CancelCollectListener implements View.OnClickListener {
    final CaseCollectFragment.CaseListAdapter adapter;
    private final CaseDomain caseDomain;
    private final int position;

    CancelCollectListener(CaseCollectFragment.CaseListAdapter adapter, CaseDomain caseDomain, int position) {
        this.adapter = adapter;
        this.caseDomain = caseDomain;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ActionDomain cancelCollectAction = ActionKeys.findAction(
                caseDomain.actions, ActionKeys.CANCEL_COLLECT);
        if (cancelCollectAction != null) {
            // The row position is stored before the request so the flag-12 reply knows which row
            // to drop.
            adapter.caseFragment.selectedPosition = position;
            adapter.caseFragment.showDialog();
            HttpRequester.request(HttpResultBaseUploadDomain.class,
                    cancelCollectAction.href, adapter.caseFragment,
                    12);
        } else {
            adapter.caseFragment.showToast("取消收藏失败");
        }
    }
}
