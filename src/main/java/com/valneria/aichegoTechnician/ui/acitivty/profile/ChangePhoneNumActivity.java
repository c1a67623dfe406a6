/*
 * Replaces the account's mobile number in two stages. The current number is read from commDBDAO
 * and shown masked in a locked field. requestCode (id 15) asks for a code and verifyCode (id 16)
 * checks it. A verified code calls resetPhoneInput, which clears and unlocks the field for a new
 * number. submitNewPhone (id 18) then posts to the intent-supplied action. On success the stored
 * user gets newPhone and the screen returns RESULT_OK. All three requests read the newPhone field.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.http.base.HttpResultBaseUploadDomain;
import com.valneria.aichegoTechnician.domain.logo.UserDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;

import java.util.HashMap;
import java.util.Map;

public class ChangePhoneNumActivity extends BaseFragmentActivity {

	ActionDomain actionDomain;
	UserDomain user;
	String oldPhone;
	String newPhone = null;
	boolean codeSent = false;
	/**
	 * Becomes true only in resetPhoneInput, after the code for the old number passed verification.
	 */
	boolean phoneInputReset = false;
	HttpResultBaseUploadDomain uploadResult = null;
	/**
	 * Created with the activity; startCountdown posts message 17 to it one second later.
	 */
	Handler mHandler = new CountdownHandler(this);

	@ViewInject(R.id.et_phonenumber)
	EditText phoneEdit;
	@ViewInject(R.id.et_code)
	EditText codeEdit;

	@ViewInject(R.id.btn_get_code)
	Button getCodeButton;
	@ViewInject(R.id.btn_submit)
	Button submitButton;

	protected void resetPhoneInput() {
		phoneInputReset = true;
		phoneEdit.setText("");
		phoneEdit.setEnabled(true);
		phoneEdit.setHint("填写新的手机号码");
		getCodeButton.setEnabled(true);
		getCodeButton.setText("获取验证码");
		codeEdit.setText("");
		UiHelper.setTitleWithBackButton(this, "修改手机号码", null);
		submitButton.setText("提交");
	}

	@Override
	protected boolean intentData() {
		actionDomain = (ActionDomain) getIntent().getSerializableExtra(AppConstants.actionDomainKey);
		if (actionDomain == null) {
			finish();
			return false;
		}
		user = commDBDAO.getUser();
		if (user != null)
			oldPhone = user.mobile;

		// With no stored number the screen closes, but true is still returned.
		if (TextUtils.isEmpty(oldPhone)) {
			finish();
		} else {
			// Shows the first three and last four characters, e.g. 12345678901 as 123****8901;
			// substring(7, 11) needs at least 11 characters.
			phoneEdit.setText(oldPhone.substring(0, 3) + "****" + oldPhone.substring(7, 11));
			phoneEdit.setEnabled(false);
		}
		return true;
	}

	protected void startCountdown() {
		// The button shows 60 at once, and the handler's message 17 arrives after 1000 ms.
		getCodeButton.setText("" + 60);
		mHandler.sendEmptyMessageDelayed(17, 1000);
	}

	private void initTitle() {
		UiHelper.setTitleWithBackButton(this, "更换手机号码", null);
	}

	@Override
	protected void initData() {
		initTitle();
		getCodeButton.setOnClickListener(new SendCodeClickListener(this));
		submitButton.setOnClickListener(new VerifyCodeClickListener(this));
	}

	@Override
	protected void reload() {

	}

	public void requestCode(String type) {
		showDialog();
		// This local action shadows the field, so code requests go to the verifyPhoneAction entry
		// from commDBDAO, not to the intent action.
		ActionDomain actionDomain = commDBDAO.getActionByRel(ActionNames.verifyPhoneAction);
		if (actionDomain == null) {
			showToast("没有找到服务器接口");
			finish();
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("mobile", newPhone);
			map.put("type", type);
			HttpRequester
					.request(HttpResultBaseUploadDomain.class, actionDomain, map, this, 15);
		}
	}

	protected void verifyCode(String code) {
		showDialog();
		ActionDomain actionDomain = commDBDAO.getActionByRel(ActionNames.verifyPhoneAction);
		if (actionDomain == null) {
			showToast("没有找到服务器接口");
			finish();
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("mobile", newPhone);
			map.put("code", code);
			// Goes to the same action as requestCode and is told apart by the verifyCodeType type
			// value.
			map.put("type", ActionNames.verifyCodeType);

			HttpRequester.request(HttpResultBaseUploadDomain.class, actionDomain, map, this,
					16);
		}
	}

	protected void submitNewPhone(String code) {
		showDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", newPhone);
		map.put("code", code);
		map.put("type", ActionNames.verifyCodeType);

		// Unlike the two requests above, this one posts to the intent-supplied action.
		HttpRequester.request(HttpResultBaseUploadDomain.class, actionDomain, map, this, 18);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_profile_change_phonenum);
	}

	@Override
	public void handleHttpResult(int result, int requestId, Object obj) {
		dismissLoadingDialog();
		if (result == 1) {
			switch (requestId) {
			case 15:
				uploadResult = (HttpResultBaseUploadDomain) obj;
				if (uploadResult.api_status == 1) {
					showToast("验证码已发送至您的手机");
					// The button stays disabled from here on; startCountdown only sets its text
					// and schedules the first tick.
					getCodeButton.setEnabled(false);
					startCountdown();
				} else {
					showToast("" + uploadResult.info);
				}
				break;
			case 16:
				dismissLoadingDialog();
				uploadResult = (HttpResultBaseUploadDomain) obj;
				if (uploadResult.api_status == 1) {
					resetPhoneInput();
				} else {
					showToast("" + uploadResult.info);
				}
				break;
			case 18:
				uploadResult = (HttpResultBaseUploadDomain) obj;
				if (uploadResult.api_status == 1) {
					// The local copy is changed and saved only after the server accepts the
					// number, so a failed submit leaves the stored mobile as it was.
					user.mobile = newPhone;
					commDBDAO.saveUser(user);
					showToast("修改成功");
					setResult(RESULT_OK);
					finish();
				} else {
					showToast("" + uploadResult.info);
				}
				break;
			}
		} else {
			// All three request ids get the same generic toast; any other id goes to
			// UiHelper.handleErrorCode.
			if (15 == requestId) {
				showToast("服务器异常");
			} else if (16 == requestId) {
				showToast("服务器异常");
			} else if (18 == requestId) {
				showToast("服务器异常");
			} else {
				UiHelper.handleErrorCode(context, result, obj);
			}
		}
	}
}
