/*
 * Opens the user agreement in WebDetailActivity. A click looks up the action stored under
 * ActionNames.userAgreementAction through commDBDAO and passes its page_title as the screen title.
 * It also passes the whole ActionDomain as an extra, then starts the screen through IntentTool.
 */
package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.content.Intent;
import android.view.View;

import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.ui.acitivty.tabhost.WebDetailActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;

class AgreementClickListener implements View.OnClickListener {
	final ActivateUserActivity activity;

	AgreementClickListener(ActivateUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		// 获取指定的用户协议Action所对应的Domain对象。
		ActionDomain agreementDomain = activity.commDBDAO
				.getActionByRel(ActionNames.userAgreementAction);

		Intent intent = new Intent(activity.context, WebDetailActivity.class);
		intent.putExtra(AppConstants.EXTRA_TITLE,
				agreementDomain.page_title);
		// This putExtra overload only compiles because ActionDomain is Serializable or Parcelable.
		intent.putExtra(AppConstants.actionDomainKey, agreementDomain);

		IntentTool.startActivity(activity.context, intent);

	}
}
