/*
 * Sends every click straight to the activity's submitOrder; the listener holds no state of its
 * own.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.view.View;

class VipClickListener implements View.OnClickListener {

    final VipActivity activity;

    VipClickListener(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitOrder();
    }
}
