package com.valneria.aichegoTechnician.ui.acitivty.profile.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.util.DeviceInfoHelper;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.http.service.HttpResultAboutDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.lidroid.xutils.view.annotation.ViewInject;

public class AboutActivity extends BaseFragmentActivity {

	/**
	 * Endpoint for the about data. It is read once from the intent and reused on every reload.
	 */
	ActionDomain action;

	@ViewInject(R.id.tv_ver)
	TextView versionText;
	@ViewInject(R.id.ll_phonenumber)
	View phoneView;
	@ViewInject(R.id.tv_phonenumber)
	TextView phoneText;

	@ViewInject(R.id.ll_intro)
	View introView;
	@ViewInject(R.id.tv_intro)
	TextView introText;

	@ViewInject(R.id.ll_update)
	View updateView;
	@ViewInject(R.id.tv_copyright)
	TextView copyrightText;

	HttpResultAboutDomain aboutResult;

	@Override
	protected boolean intentData() {
		action = (ActionDomain) getIntent().getSerializableExtra(
				AppConstants.actionDomainKey);
		if (action == null) {
			// Without an action there is nothing to request, so the screen closes at once.
			finish();
			return false;
		}
		return true;
	}

	private void initTitle() {
		UiHelper.setTitleWithBackButton(this, "关于爱车GO",
				null);
	}

	@Override
	protected void initData() {
		initTitle();
		updateView.setOnClickListener(new UpdateCheckListener(this));
		reload();
	}

	protected void bindData() {
		// The version comes from DeviceInfoHelper, not from the response.
		versionText.setText("" + DeviceInfoHelper.getVersionName(context));
		ActionDomain aichego_phone = aboutResult.data.aichego_phone;
		if (aichego_phone != null) {
			phoneText.setText(aichego_phone.text);
			// The dial listener is attached only when a phone action exists; otherwise the row has
			// no listener.
			phoneView.setOnClickListener(new CallPhoneListener(this,
					aichego_phone));
		}

		ActionDomain aichego_brief = aboutResult.data.aichego_brief;
		if (aichego_brief != null && !TextUtils.isEmpty(aichego_brief.text)) {
			introText.setText(aichego_brief.text);
		}
		// Unlike the phone row, this listener is attached even when aichego_brief is null, so
		// ActionClickListener can receive null.
		introView.setOnClickListener(new ActionClickListener(this,
				aichego_brief));

		if (!TextUtils.isEmpty(aboutResult.data.copyright)) {
			copyrightText.setText(aboutResult.data.copyright);
		}
	}

	@Override
	protected void reload() {
		showLoading(false);
		HttpRequester.request(HttpResultAboutDomain.class, action, null, this,
				100);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_profile_about);

	}

	@Override
	public void handleHttpResult(int resultCode, int requestId,
			Object object) {
		dismissLoadingDialog();
		// Only resultCode 1 takes the result path. Every other value goes to the error branch.
		if (resultCode == 1) {
			switch (requestId) {
			case 100:
				// Data is checked before api_status, so a null payload shows the server-error
				// toast whatever the status.
				aboutResult = (HttpResultAboutDomain) object;
				if (aboutResult.data == null) {
					showToast("服务器异常...");
					return;
				}
				if (aboutResult.api_status == 1) {
					bindData();
				} else {
					showToast(aboutResult.info);
					return;
				}
				break;

			default:
				break;
			}
		} else {
			// A failed request 100 gets a fixed toast. UiHelper.handleErrorCode serves only other
			// request ids.
			if (100 == requestId) {
				showToast("服务器异常...");
			} else {
				UiHelper.handleErrorCode(context, resultCode, object);
			}
		}
	}
}
