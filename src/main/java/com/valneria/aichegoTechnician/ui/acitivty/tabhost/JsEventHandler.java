package com.valneria.aichegoTechnician.ui.acitivty.tabhost;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.valneria.aichegoTechnician.business.share.ShareDialog;
import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.html.JavascriptInterface;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.share.ShareDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.GsonUtil;
import com.gogotown.app.sdk.tool.IntentTool;

/**
 * Handles WebDetailActivity's script events: what is the CallbackEvent ordinal, obj its String[]
 * arguments. ActivityShare (url, title, description, image) opens the share dialog; ActivityClose
 * carries an ActionDomain as JSON, which is opened (redirect.home goes back to the first tab).
 */
class JsEventHandler extends Handler
{
    final WebDetailActivity activity;

    JsEventHandler(final WebDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        final String[] params = (String[]) message.obj;
        if (message.what == JavascriptInterface.CallbackEvent.ActivityShare.ordinal()) {
            final ShareDomain share = new ShareDomain();
            share.url = params[0];
            share.text = params[1];
            share.descript = params[2];
            share.thumb = params[3];
            new ShareDialog(this.activity, share, this.activity.shareHandler);
        }
        else if (message.what == JavascriptInterface.CallbackEvent.ActivityClose.ordinal()) {
            final ActionDomain action = GsonUtil.toDomain(params[0], ActionDomain.class);
            if (action == null) {
                this.activity.errorHandler.obtainMessage(0, 100, 0).sendToTarget();
            }
            else if (ActionNames.homeRedirectAction.equals(action.rel)) {
                final Intent intent = new Intent(this.activity, MainTabActivity.class);
                intent.putExtra(AppConstants.startActivityExtra, AppConstants.toMainKey);
                IntentTool.startActivity(this.activity, intent);
            }
            else {
                UiHelper.openPage(this.activity, action);
            }
        }
    }
}
