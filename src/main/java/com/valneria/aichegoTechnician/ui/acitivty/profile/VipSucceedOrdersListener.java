/*
 * Leaves the VIP success screen for the main tab activity. It passes toMainKey under the
 * startActivityExtra key, starts the activity through IntentTool, and then finishes the success
 * screen. It differs from VipSucceedHomeListener only in that key.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.content.Intent;
import android.view.View;

import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.ui.acitivty.tabhost.MainTabActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class VipSucceedOrdersListener implements View.OnClickListener {

    final VipSucceedActivity activity;

    VipSucceedOrdersListener(VipSucceedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, MainTabActivity.class);
        intent.putExtra(AppConstants.startActivityExtra, AppConstants.toMainKey);
        IntentTool.startActivity(activity.context, intent);
        activity.finish();
    }
}
