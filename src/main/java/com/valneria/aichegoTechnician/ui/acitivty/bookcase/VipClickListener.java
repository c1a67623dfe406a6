package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.content.Intent;
import android.view.View;

import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.ui.acitivty.profile.VipActivity;
import com.valneria.aichegoTechnician.ui.dialog.DialogFactory;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;

/**
 * Opens VipActivity with the stored openServiceAction. When isLoggedIn is false it asks the user
 * to log in instead.
 */
class VipClickListener implements View.OnClickListener {
    final BookDetailActivity activity;

    VipClickListener(BookDetailActivity bookDetailActivity) {
        this.activity = bookDetailActivity;
    }

    @Override
    public void onClick(View view) {
        if (AppConstants.isLoggedIn) {
            ActionDomain actionDomain = this.activity.commDBDAO.getActionByRel(ActionNames.openServiceAction);
            // With no stored action for openServiceAction the user only sees a toast and no screen
            // opens.
            if (actionDomain == null) {
                this.activity.showToast("暂时无法开通VIP");
                return;
            }
            Intent intent = new Intent(this.activity, VipActivity.class);
            // The flag and the action travel as intent extras; putExtra accepts actionDomain only
            // as a Serializable or Parcelable value.
            intent.putExtra("extra_success_not_Jump", true);
            intent.putExtra(AppConstants.actionDomainKey, actionDomain);
            IntentTool.startActivity(this.activity, intent);
            return;
        }
        DialogFactory.showTwoButtonDialog(this.activity.context, null, "亲~登录后才可以开通VIP哟!", "继续浏览", "登录", null, new VipLoginClickListener(this), false);
    }
}
