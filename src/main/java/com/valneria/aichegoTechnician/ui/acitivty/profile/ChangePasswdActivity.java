/*
 * Sends a password change for the signed-in account. The intent must carry the server action, and
 * the submit button gets a ChangePasswdClickListener bound to this activity. reload() posts the
 * encoded old and new passwords under request id 103. handleHttpResult matches that id: it closes
 * the screen when api_status is 1 and otherwise shows the server's info text.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.http.base.HttpResultBaseUploadDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.DES3Tool;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 * 
 */
public class ChangePasswdActivity extends BaseFragmentActivity {
	String oldPasswd = null;
	String newPasswd = null;
	String confirmPasswd = null;
	ActionDomain actionDomain;
	HttpResultBaseUploadDomain uploadResult;

	@ViewInject(R.id.btn_submit)
	Button submitButton;
	@ViewInject(R.id.et_passwd_first)
	EditText firstPasswdEdit;
	@ViewInject(R.id.et_passwd_second)
	EditText secondPasswdEdit;
	@ViewInject(R.id.et_now_passwd)
	EditText nowPasswdEdit;

	@Override
	protected boolean intentData() {
		// Without the action there is nowhere to post, so the screen closes and false is returned.
		actionDomain = (ActionDomain) getIntent().getSerializableExtra(AppConstants.actionDomainKey);
		if (actionDomain == null) {
			finish();
			return false;
		}
		return true;
	}

	private void initTitle() {
		UiHelper.setTitleWithBackButton(this, "修改密码", null);
	}

	@Override
	protected void initData() {
		initTitle();
		submitButton.setText("确认修改");
		submitButton.setOnClickListener(new ChangePasswdClickListener(this));
	}

	@Override
	protected void reload() {
		showDialog();
		Map<String, String> map = new HashMap<String, String>();
		// Both fields start null and are encoded with DES3Tool.encode when this runs. If the first
		// encode throws, newPwd is skipped too, and the request still goes out with whatever
		// entries were added.
		try {
			map.put("oldPwd", DES3Tool.encode(oldPasswd));
			map.put("newPwd", DES3Tool.encode(newPasswd));
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpRequester.request(HttpResultBaseUploadDomain.class, actionDomain, map, this, 103);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_profile_change_passwd);
	}

	@Override
	public void handleHttpResult(int result, int requestId, Object obj) {
		dismissLoadingDialog();
		// A result of 1 means the request itself got through; api_status then tells whether the
		// server accepted the change.
		if (result == 1) {
			switch (requestId) {
			case 103:
				uploadResult = (HttpResultBaseUploadDomain) obj;
				if (uploadResult != null) {
					if (uploadResult.api_status == 1) {
						showToast("修改成功");
						finish();
					} else {
						showToast("" + uploadResult.info);
					}
				} else {
					showToast("服务器异常");
				}
				break;
			}
		} else if (103 == requestId) {
			showToast("服务器异常");
		} else {
			UiHelper.handleErrorCode(context, result, obj);
		}
	}

}
