/*
 * Handles the send-code button on the activation screen. It copies the phone field into the
 * activity's phoneNumber and calls reload only when StringTool.matePhoneNumber accepts it;
 * otherwise it shows a toast.
 */
package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.view.View;

import com.gogotown.app.sdk.tool.StringTool;

class ActivateSendCodeListener implements View.OnClickListener {
	final ActivateUserActivity activity;

	ActivateSendCodeListener(ActivateUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.phoneNumber = activity.phoneEdit.getText().toString();
		if (StringTool.matePhoneNumber(activity.phoneNumber)) {
			activity.reload();
		} else {
			activity.showToast("请输入正确的电话号码");
		}
	}
}
