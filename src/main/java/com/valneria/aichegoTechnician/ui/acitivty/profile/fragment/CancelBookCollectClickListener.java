/*
 * The cancel control on one library row. It looks up the row's cancel action, records the row
 * index in the fragment, shows loading and sends the request, and the fragment receives the reply.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.view.View;

import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.domain.home.BookDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

class CancelBookCollectClickListener implements
        View.OnClickListener {
    final ProfileDatabaseFragment.BookAdapter adapter;
    private final BookDomain domain;
    private final int position;

    /**
     * The domain and position are fixed when the row is bound; the click reads no adapter state
     * for them.
     */
    CancelBookCollectClickListener(
            ProfileDatabaseFragment.BookAdapter adapter,
            BookDomain domain,
            int position) {
        this.adapter = adapter;
        this.domain = domain;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // If the domain has no cancel-collection action, nothing is sent and only a toast is
        // shown.
        ActionDomain action = ActionNames.findActionByRel(
                domain.actions,
                ActionNames.cancelDocumentCollectionAction);
        if (action == null) {
            adapter.fragment.showToast(
                    "暂时无法取消收藏");
            return;
        }
        // Set before the request goes out, which reports back to the fragment under task id 13. A
        // second click before the result arrives overwrites it.
        adapter.fragment.pendingPosition = position;
        adapter.fragment.showDefaultLoading(false);
        // The response is parsed as plain HttpResultDomain and arrives on the main thread;
        // HttpRequester adds the session token itself.
        HttpRequester.request(
                HttpResultDomain.class,
                action,
                null,
                this.adapter.fragment,
                13);
    }
}
