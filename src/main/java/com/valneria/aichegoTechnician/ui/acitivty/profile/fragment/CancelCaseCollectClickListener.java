/*
 * Sends one case's cancel-collection action, using the fragment for the loading dialog, the
 * pending row index and the reply.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.view.View;

import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.domain.home.CaseDomain;
import com.valneria.aichegoTechnician.domain.http.base.HttpResultBaseUploadDomain;
import com.gogotown.app.sdk.domain.ActionDomain;

/**
 * Delete control of one case row. The position is fixed when the row is bound.
 */
class CancelCaseCollectClickListener implements View.OnClickListener {
    final ProfileCollectCaseFragment.CaseAdapter adapter;
    private final CaseDomain domain;
    private final int position;

    CancelCaseCollectClickListener(ProfileCollectCaseFragment.CaseAdapter adapter, CaseDomain domain, int position) {
        this.adapter = adapter;
        this.domain = domain;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The action is looked up by rel among the case's own actions when the user taps, not when
        // the row is bound.
        ActionDomain action = ActionNames.findActionByRel(domain.actions,
                ActionNames.cancelCaseCollectionAction);
        // A case without a cancel action shows a failure toast and sends nothing.
        if (action == null) {
            adapter.fragment.showToast("取消收藏失败");
        } else {
            // The position is stored before the request so that the code 12 reply knows which row
            // to remove.
            adapter.fragment.pendingDeletePosition = position;
            adapter.fragment.showDialog();
            // The reply is parsed as HttpResultBaseUploadDomain and reaches the fragment's
            // handleHttpResult on the main thread.
            HttpRequester.request(
                    HttpResultBaseUploadDomain.class, action, null, adapter.fragment,
                    12);
        }
    }
}
