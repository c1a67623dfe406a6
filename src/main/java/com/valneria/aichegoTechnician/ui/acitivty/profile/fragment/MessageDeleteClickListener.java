/*
 * Sends the server request that deletes one message when its row's delete button is tapped. It
 * records the row position on the fragment so that the fragment's handler for request code 11 can
 * remove that row once the server confirms.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.view.View;

import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.domain.profile.MessageDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.util.HashMap;
import java.util.Map;

class MessageDeleteClickListener implements View.OnClickListener {

    final ProfileMessageFragment.MessageAdapter owner;

    private final int position;

    private final MessageDomain message;

    MessageDeleteClickListener(ProfileMessageFragment.MessageAdapter owner, int position, MessageDomain message) {
        this.owner = owner;
        this.position = position;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (null == owner.fragment.deleteAction) {
            owner.fragment.showToast("删除失败!");
        } else {
            // The position is set before the request goes out, so it is in place when the result
            // arrives. A second tap before then overwrites it, and only the last tapped row is
            // removed.
            owner.fragment.pendingDeletePosition = position;
            Map<String, String> params = new HashMap<String, String>();
            params.put("ids", message.id + "");
            owner.fragment.showDialog();
            HttpRequester.request(HttpResultDomain.class, owner.fragment.deleteAction, params, owner.fragment, 11);
        }
    }
}
