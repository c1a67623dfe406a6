/*
 * Collects feedback text and an optional contact, and checks that a non-empty contact is a phone
 * number or an email. It posts both as request 103 to the action taken from the intent. initData
 * binds the submit listener and text watcher that drive reload and updateWordCount; here reload is
 * the submit path, not a page refresh. handleHttpResult closes the screen on api_status 1 and
 * shows the server's info message in every successful response.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.http.base.HttpResultBaseUploadDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.StringTool;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseFragmentActivity {

	/**
	 * Submission endpoint. It is required from the intent, and its absence closes the screen.
	 */
	ActionDomain action;

	@ViewInject(R.id.et_feedback)
	EditText feedbackEdit;
	@ViewInject(R.id.et_contact)
	EditText contactEdit;
	@ViewInject(R.id.tv_wordsNum)
	TextView wordsNumText;
	@ViewInject(R.id.btn_commit)
	Button commitButton;

	HttpResultBaseUploadDomain feedbackResult;

	@Override
	protected boolean intentData() {
		action = (ActionDomain) getIntent().getSerializableExtra(
				AppConstants.actionDomainKey);
		if (action == null) {
			finish();
			return false;
		}
		return true;
	}

	private void initTitle() {
		UiHelper.setTitleWithBackButton(this, "意见反馈", null);
	}

	@Override
	protected void initData() {
		initTitle();
		commitButton.setOnClickListener(new FeedbackSubmitListener(this));
		feedbackEdit.addTextChangedListener(new FeedbackTextWatcher(this));
	}

	void updateWordCount(EditText editText, TextView wordsText,
			int maxCount) {
		if (editText != null) {
			int len = editText.getText().toString().length();
			// Both branches give maxCount minus len; zero is then shown as empty text. Example:
			// with maxCount 200, 185 characters show 15, 200 show nothing and 210 show -10.
			int atLeft = maxCount - len == 0 ? 0 : maxCount - len;
			wordsText.setText("" + (atLeft == 0 ? "" : atLeft));
		}

	}

	@Override
	protected void reload() {
		String content = feedbackEdit.getText().toString().trim();
		String contact_info = contactEdit.getText().toString().trim();
		// An empty contact passes. A non-empty one must match the phone or the email pattern. Only
		// the contact is checked here.
		if (!StringTool.matePhoneNumber(contact_info)
				&& !StringTool.mateEmail(contact_info)
				&& !TextUtils.isEmpty(contact_info)) {
			showToast("请输入正确的电话号码或邮箱");
			return;
		}
		// The dialog opened here is closed by dismissLoadingDialog in handleHttpResult.
		showDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("content", content);
		map.put("contact_info", contact_info);
		HttpRequester.request(
				HttpResultBaseUploadDomain.class,
				action,
				map,
				this,
				103);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_profile_feedback);

	}

	@Override
	public void handleHttpResult(int resultCode, int requestId,
			Object object) {
		dismissLoadingDialog();
		if (resultCode == 1) {
			switch (requestId) {
			case 103:
				feedbackResult = (HttpResultBaseUploadDomain) object;

				if (feedbackResult.api_status == 1) {
					finish();
				}
				// This toast also runs after finish, so the server message appears on success as
				// well.
				showToast("" + feedbackResult.info);
				break;

			default:
				break;
			}
		} else {
			// A failed request 103 gets a fixed toast instead of the generic error handler.
			if (103 == requestId) {
				showToast("服务器异常...");
			} else {
				UiHelper.handleErrorCode(context, resultCode, object);
			}
		}
	}
}
