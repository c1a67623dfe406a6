/*
 * Counts the get-code button on the forgot-password screen down once a second on message 17. Each
 * message parses the button's number and decrements it. If the result is positive, it shows the
 * result and posts 17 again through activity.mHandler after one second; otherwise it re-enables
 * the button and restores its label.
 */
package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.os.Handler;
import android.os.Message;

/**
 * 获取验证码按钮的倒计时，每秒减一。
 */
class ForgetPasswdCountdownHandler extends Handler {
	final ForgetPasswdActivity activity;

	ForgetPasswdCountdownHandler(ForgetPasswdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 17:
			String text = activity.getCodeButton.getText().toString();
			int i = 0;
			try {
				i = Integer.valueOf(text);
			} catch (Exception e) {
			}
			// Example: label "60" becomes 59 and another tick is queued, while "1" ends the
			// countdown. A non-numeric label leaves i at 0, giving -1, which also ends it.
			i = i - 1;
			if (i > 0) {
				activity.getCodeButton.setText(i + "");
				activity.mHandler.sendEmptyMessageDelayed(17, 1000);
			} else {
				activity.getCodeButton.setEnabled(true);
				activity.getCodeButton.setText("获取验证码");
			}
			break;

		default:
			break;
		}
	}
}
