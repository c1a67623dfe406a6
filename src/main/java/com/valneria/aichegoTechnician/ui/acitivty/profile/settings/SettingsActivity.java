/*
 * Builds the settings screen. The account rows (phone, password, logout) appear only when the user
 * is logged in or an action extra is present. Cache clearing, the three preference switches, about
 * and feedback are wired in both cases. intentData reads the optional action, looks up the
 * feedback and about actions by rel, and adds up the sizes of two cache folders. With an action,
 * reload sends request 100, whose result supplies the change-phone and change-password actions. A
 * logout result arrives as request 12 and resets the stored session.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.constants.StoragePaths;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.http.service.HttpResultLogoTokenDomain;
import com.valneria.aichegoTechnician.domain.http.service.HttpResultSettingDomain;
import com.valneria.aichegoTechnician.domain.logo.AccountDomain;
import com.valneria.aichegoTechnician.domain.logo.UserDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.FileTool;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;
import com.gogotown.app.sdk.tool.ViewTool;
import com.lidroid.xutils.view.annotation.ViewInject;

public class SettingsActivity extends BaseFragmentActivity {

	/**
	 * Optional here, unlike the other settings screens. When null, no settings request is sent.
	 */
	ActionDomain action;

	@ViewInject(R.id.ll_userinfo)
	View userInfoView;

	@ViewInject(R.id.ll_change_phonenum)
	View changePhoneView;
	@ViewInject(R.id.tv_phone)
	TextView phoneText;
	@ViewInject(R.id.ll_change_passwd)
	View changePasswordView;
	@ViewInject(R.id.ll_about)
	View aboutView;

	@ViewInject(R.id.cb_switch_msg)
	CheckBox msgSwitch;
	@ViewInject(R.id.cb_switch_data)
	CheckBox dataSwitch;
	@ViewInject(R.id.cb_switch_video)
	CheckBox videoSwitch;
	@ViewInject(R.id.ll_clear)
	View clearView;
	@ViewInject(R.id.tv_clear)
	TextView clearSizeText;
	@ViewInject(R.id.ll_feedback)
	View feedbackView;

	@ViewInject(R.id.btn_logout)
	View logoutButton;

	/**
	 * These are set only by a successful request 100, so they stay null until then.
	 */
	ActionDomain changePhoneAction;
	ActionDomain changePasswordAction;
	ActionDomain feedbackAction;
	ActionDomain aboutUsAction;

	HttpResultLogoTokenDomain logoutResult;
	HttpResultSettingDomain settingResult;
	String cacheDir;
	String dataDir;
	/**
	 * Byte total of the xutils cache and image folders. It is computed once in intentData and
	 * shown in clearSizeText.
	 */
	long cacheSize;
	Handler mHandler = new SettingsHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Request code 13 refreshes the masked phone after a RESULT_OK return. Example: mobile
			// 12345678901 shows as 123****8901. This needs at least 11 characters.
			if (requestCode == 13) {
				UserDomain user = commDBDAO.getUser();
				String phone = user.mobile.substring(0, 3) + "****"
						+ user.mobile.substring(7, 11);
				phoneText.setText(phone);
			}
			// super.onActivityResult is reached only for RESULT_OK results.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected boolean intentData() {
		action = (ActionDomain) getIntent().getSerializableExtra(
				AppConstants.actionDomainKey);

		feedbackAction = commDBDAO.getActionByRel(ActionNames.feedBackAction);
		aboutUsAction = commDBDAO.getActionByRel(ActionNames.aboutUsAction);

		cacheDir = StoragePaths.xutilsCacheDir;
		dataDir = StoragePaths.imageDir;
		// The size is read once at start, so the displayed value does not update by itself later.
		cacheSize = FileTool.getFileFolderSize(cacheDir)
				+ FileTool.getFileFolderSize(dataDir);
		return true;
	}

	private void initTitle() {
		ViewTool.setTitileInfo(this, "设置", null,
				R.id.tv_title_info, R.id.iv_left);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_profile_settings);
	}

	@Override
	protected void initData() {
		initTitle();
		// Guests without an action see only the general settings. The account listeners, the phone
		// text and reload are all skipped.
		if (!AppConstants.isLoggedIn && action == null) {
			logoutButton.setVisibility(View.GONE);
			userInfoView.setVisibility(View.GONE);
			bindSettingListeners();
			return;
		} else {
			logoutButton.setVisibility(View.VISIBLE);
			userInfoView.setVisibility(View.VISIBLE);
		}
		bindAccountListeners();
		bindSettingListeners();

		// Reached only when isLoggedIn is set or an action exists. Needs a stored user whose
		// mobile has 11 or more characters.
		UserDomain user = commDBDAO.getUser();
		String phone = user.mobile.substring(0, 3) + "****"
				+ user.mobile.substring(7, 11);
		phoneText.setText(phone);

		reload();
	}

	private void bindAccountListeners() {

		logoutButton.setOnClickListener(new LogoutWithDeviceInfoListener(this));
		changePhoneView.setOnClickListener(new OpenChangePhoneListener(this));
		changePasswordView.setOnClickListener(new OpenChangePasswordListener(this));
	}

	private void bindSettingListeners() {

		clearView.setOnClickListener(new ClearCacheListener(this));
		// Formatter shows the byte total with a size unit.
		clearSizeText.setText(Formatter.formatFileSize(context, cacheSize));
		// Each switch defaults to true when no preference is stored. Its listener is attached
		// after setChecked so the initial state does not fire it.
		boolean pushSwitch = SharedPreferencesTool.getSharedPreferences(
				context, StoragePaths.switchMsgKey, Boolean.valueOf(true));
		msgSwitch.setChecked(pushSwitch);
		msgSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));
		boolean dataSwitchState = SharedPreferencesTool
				.getSharedPreferences(context, StoragePaths.switchDataKey,
						Boolean.valueOf(true));
		dataSwitch.setChecked(dataSwitchState);
		dataSwitch.setOnCheckedChangeListener(new DataSwitchListener(this));
		boolean videoSwitchState = SharedPreferencesTool
				.getSharedPreferences(context, StoragePaths.switchVideoKey,
						Boolean.valueOf(true));
		videoSwitch.setChecked(videoSwitchState);
		videoSwitch
				.setOnCheckedChangeListener(new VideoSwitchListener(this));
		aboutView.setOnClickListener(new OpenAboutUsListener(this));
		feedbackView.setOnClickListener(new OpenFeedbackPageListener(this));
	}

	@Override
	protected void reload() {
		// Without an action no request goes out, so no loading state appears.
		if (action != null) {
			showLoadState(true, null, false);
			HttpRequester.request(HttpResultSettingDomain.class, action, null,
					this, 100);
		}
	}

	@Override
	public void handleHttpResult(int resultCode, int requestId,
			Object object) {
		hideProgress();
		dismissLoadingDialog();
		if (resultCode == 1) {
			switch (requestId) {
			case 100:
				settingResult = (HttpResultSettingDomain) object;
				// The actions are kept only when status is 1 and data is present. The info toast
				// shows either way.
				if (settingResult.api_status == 1 && settingResult.data != null) {
					changePhoneAction = settingResult.data.change_mobile;
					changePasswordAction = settingResult.data.change_pwd_byold;
				}
				showToast(settingResult.info);
				break;
			case 12:
				logoutResult = (HttpResultLogoTokenDomain) object;
				// On success the user and account are replaced by an account holding only the
				// returned token. isLoggedIn false then feeds the check in initData.
				if (logoutResult.api_status == 1 && logoutResult.data != null) {
					commDBDAO.deleteUsers();
					commDBDAO.clearToken();
					commDBDAO.saveAccount(
							new AccountDomain(logoutResult.data.token));
					// The returned token replaces the in-memory session token as well as the
					// stored account.
					AppConstants.sessionToken = logoutResult.data.token;
					AppConstants.videoListLoginChanged = true;
					AppConstants.isLoggedIn = false;
					finish();
				}
				showToast(logoutResult.info);
				break;
			default:
				break;
			}
		} else {
			// A failed settings request shows the load-error state. Every failure, whatever its
			// request id, also goes through handleErrorCode.
			if (100 == requestId) {
				showLoadError(false);
			}
			UiHelper.handleErrorCode(context, resultCode, object);
		}
	}
}
