/*
 * The confirm button of a call prompt; it reaches the activity through the parent listener to
 * launch the dialer.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.gogotown.app.sdk.domain.ActionDomain;

/** 确认拨打: opens the dialer with domain.href as the number (ACTION_DIAL, no call is placed). */
class CallPhoneConfirmListener implements View.OnClickListener {

    final CallPhoneListener parent;
    private final ActionDomain domain;

    CallPhoneConfirmListener(CallPhoneListener parent, ActionDomain domain) {
        this.parent = parent;
        this.domain = domain;
    }

    @Override
    public void onClick(View view) {
        // For example, an href of 123 gives tel:123. ACTION_DIAL needs no CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + domain.href));
        parent.activity.startActivity(intent);
    }

}
