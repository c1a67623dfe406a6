package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.comm.constant.ActionKeys;
import com.valneria.aichegoTechnician.comm.constant.AppConfig;
import com.valneria.aichegoTechnician.comm.constant.IntentExtras;
import com.valneria.aichegoTechnician.domain.http.service.HttpResultLoginDomain;
import com.valneria.aichegoTechnician.domain.http.service.HttpResultVerifyCodeDomain;
import com.valneria.aichegoTechnician.domain.logo.AccountDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;

import java.util.HashMap;
import java.util.Map;

public class ActivateUserActivity extends BaseFragmentActivity {
	@com.a.a.g.a.d(R.id.tv_intro)
	TextView tvIntro;
	@com.a.a.g.a.d(R.id.ll_agree)
	View llAgree;
	@com.a.a.g.a.d(R.id.cb_agree)
	CheckBox cbAgree;
	@com.a.a.g.a.d(R.id.ll_agreement)
	LinearLayout llAgreement;
	@com.a.a.g.a.d(R.id.et_phonenumber)
	EditText etPhoneNumber;
	@com.a.a.g.a.d(R.id.btn_get_code)
	Button btnGetCode;
	@com.a.a.g.a.d(R.id.et_code)
	EditText etCode;
	@com.a.a.g.a.d(R.id.btn_submit)
	View btnSubmit;

	String mobile = null;
	HttpResultVerifyCodeDomain verifyCodeResult = null;
	HttpResultLoginDomain loginResult = null;
	String title = null;
	boolean isRegister = false;
	Handler mHandler = new ActivateUserHandler(this);

	@Override
	protected boolean intentData() {
		title = getIntent().getStringExtra(IntentExtras.EXTRA_TITLE);
		return true;
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_regist_activate_user);
	}

	protected void startCountdown() {
		btnGetCode.setText("60");
		// 17: 倒计时消息，每秒一次
		mHandler.sendEmptyMessageDelayed(17, 1000L);
	}

	private void initTitle() {
		if (TextUtils.isEmpty(title)) {
			title = "注册";
			llAgreement.setVisibility(View.VISIBLE);// 注册时显示注册协议
			isRegister = true;
		}
		UiHelper.initTitleBar(ActivateUserActivity.this, title, null);
	}

	@Override
	protected void initView() {
		initTitle();
		tvIntro.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvIntro.setOnClickListener(new AgreementClickListener(this));
		llAgree.setOnClickListener(new AgreeCheckClickListener(this));
		btnGetCode.setOnClickListener(new ActivateGetCodeClickListener(this));
		btnSubmit.setOnClickListener(new ActivateSubmitClickListener(this));
	}

	@Override
	protected void requestData() {
		ActionDomain ad = commDBDAO.getAction(ActionKeys.ACTION_VERIFY_CODE);
		if (ad == null) {
			showToast("没有找到服务器接口");
			finish();
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("mobile", mobile);
			map.put("type", ActionKeys.CODE_TYPE_REGISTER);
			showLoadingDialog(false);
			HttpRequester.sendRequest(HttpResultVerifyCodeDomain.class, ad.href, map, this, 15);
		}
	}

	protected void verifyCode(String code) {
		ActionDomain ad = commDBDAO.getAction(ActionKeys.ACTION_VERIFY_CODE);
		if (ad == null) {
			showToast("没有找到服务器接口");
			finish();
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("mobile", mobile);
			map.put("code", code);
			map.put("type", ActionKeys.CODE_TYPE_REGISTER);
			showLoadingDialog(false);
			HttpRequester.sendRequest(HttpResultVerifyCodeDomain.class, ad.href, map, this, 16);
		}
	}

	@Override
	public void handleHttpResult(int apiType, int reqCode, Object o) {
		dismissDialog();
		if (apiType == 1) {
			switch (reqCode) {
			case 16:// 校验验证码
				verifyCodeResult = (HttpResultVerifyCodeDomain) o;
				if (verifyCodeResult.api_status == 1) {
					Intent it = new Intent(ct, PerfectInfoActivity.class);
					if (verifyCodeResult.data != null) {
						it.putExtra("extra_user_exist", verifyCodeResult.data.userExist == 1);
					}
					it.putExtra("extra_phonenumber", mobile);
					IntentTool.startActivity(ct, it);
					finish();
				}
				showToast(verifyCodeResult.info);
				break;
			case 15:// 获取验证码
				verifyCodeResult = (HttpResultVerifyCodeDomain) o;
				if (verifyCodeResult.api_status == 1) {
					btnGetCode.setEnabled(false);
					startCountdown();
				}
				showToast(verifyCodeResult.info);
				break;
			case 18:
				loginResult = (HttpResultLoginDomain) o;
				if (loginResult.data != null && loginResult.data.user != null) {
					showToast("注册成功");
					/**
					 * 1. 保存用户信息 2. 保存 AccountDomain 3. 保存用户手机号 4. 登陆标识符
					 * true 5. 当前 tokenid 6. 返回结果并关闭页面
					 */
					commDBDAO.saveUser(loginResult.data.user);
					commDBDAO.saveAccount(new AccountDomain(loginResult.data.tokenid));
					SharedPreferencesTool.setEditor(ct, AppConfig.KEY_MOBILE, loginResult.data.user.mobile);
					IntentExtras.isLoggedIn = true;
					IntentExtras.tokenId = loginResult.data.tokenid;
					setResult(RESULT_OK);
					finish();
				} else {
					showToast(loginResult.info);
				}
				break;
			default:
				break;
			}
		} else {
			UiHelper.handleHttpError(ct, apiType, o);
		}
	}
}
