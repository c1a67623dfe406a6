/*
 * On click, shows a call dialog with a fixed title and the domain's href, and hands the confirm
 * action to a CallPhoneConfirmListener built from this listener and the same domain.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.settings;

import android.view.View;

import com.valneria.aichegoTechnician.ui.dialog.DialogFactory;
import com.gogotown.app.sdk.domain.ActionDomain;

/** 拨打电话 */
class CallPhoneListener implements View.OnClickListener {

    /**
     * 外部类(活动实例)
     * */
    final AboutActivity activity;

    /** 页面内容域 */
    private final ActionDomain domain;

    CallPhoneListener(AboutActivity activity, ActionDomain domain) {
        this.activity = activity;
        this.domain = domain;
    }

    @Override
    public void onClick(View view) {
        // The dialog is created from the activity's context, and this listener takes no further
        // action itself.
        DialogFactory.showCallDialog(activity.context, "拨打电话", domain.href, new CallPhoneConfirmListener(this, domain));
    }

}
