/*
 * Handles a tap on a video's collection icon by sending the add or cancel request that matches the
 * item's current collection_status. The tapped item is first stored as the fragment's
 * currentVideo, so VideoFragment.handleHttpResult knows which item to flip when the response with
 * request id 11 or 12 arrives. A missing action shows a collect-failed toast and sends nothing.
 */
package com.valneria.aichegoTechnician.ui.acitivty.video;

import android.view.View;

import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.domain.home.VideoDomain;
import com.valneria.aichegoTechnician.domain.http.base.HttpResultBaseUploadDomain;
import com.gogotown.app.sdk.domain.ActionDomain;

class CollectClickListener implements View.OnClickListener
{
    final VideoFragment fragment;
    private final VideoDomain domain;
    
    CollectClickListener(final VideoFragment fragment, final VideoDomain domain) {
        this.fragment = fragment;
        this.domain = domain;
    }
    
    @Override
    public void onClick(final View view) {
        // Set before any check, so even a tap that sends nothing replaces the previous
        // currentVideo.
        this.fragment.currentVideo = this.domain;
        if (this.domain.collection_status == 0) {
            final ActionDomain add_collection = this.domain.add_collection;
            if (add_collection == null) {
                this.fragment.showToast("收藏失败");
                return;
            }
            // handleHttpResult dismisses the loading view on every response, so it is shown only
            // right before a request goes out.
            this.fragment.showDefaultLoading(false);
            HttpRequester.request(HttpResultBaseUploadDomain.class, add_collection, null, this.fragment, 11);
        }
        else if (this.domain.collection_status == 1) {
            final ActionDomain cancel_collection = this.domain.cancel_collection;
            if (cancel_collection == null) {
                this.fragment.showToast("收藏失败");
                return;
            }
            this.fragment.showDefaultLoading(false);
            HttpRequester.request(HttpResultBaseUploadDomain.class, cancel_collection, null, this.fragment, 12);
        }
    }
}
