/*
 * Opens the page described by an ActionDomain when its view is clicked, handing the AboutActivity
 * and the domain to UiHelper.openPage.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.settings;

import android.view.View;

import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.gogotown.app.sdk.domain.ActionDomain;

class ActionClickListener implements View.OnClickListener {

    /**
     * 外部类(活动实例)
     * */
    final AboutActivity activity;

    /** 页面内容域 */
    private final ActionDomain domain;

    ActionClickListener(AboutActivity activity, ActionDomain domain) {
        this.activity = activity;
        this.domain = domain;
    }

    @Override
    public void onClick(View v) {
        // A null domain turns the click into a no-op.
        if (domain != null) {
            UiHelper.openPage(activity, domain);
        }
    }

}
