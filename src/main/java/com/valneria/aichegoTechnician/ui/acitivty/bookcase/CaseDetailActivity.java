/*
 * Shows one case's detail. It reads an ActionDomain from the intent and requests the detail as
 * service 100, then loads the returned html page into the web view, shows the comment count and
 * sets up the collect icon and comment box for the current login state. Collect replies (11 add,
 * 12 cancel, sent by CollectClickListener) and comment-post replies (13) come back through
 * handleHttpResult, which updates collection_status, the count and shared AppConstants flags. The
 * helper listeners and CaseWebViewClient reach back into the package-private fields declared here.
 */
package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.html.JavascriptInterface;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.http.HttpResultCaseDetailDomain;
import com.valneria.aichegoTechnician.domain.share.ShareDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.valneria.aichegoTechnician.ui.widgets.MultiWebView;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;
import com.gogotown.app.sdk.tool.ViewTool;
import com.google.gson.Gson;

/**
 * 案例详情界面
 */
public class CaseDetailActivity extends BaseFragmentActivity implements JavascriptInterface.JavascriptCallback {

	@ViewInject(R.id.webview_content)
	MultiWebView webView;

	@ViewInject(R.id.tv_right)
	TextView commentCountText;

	@ViewInject(R.id.iv_praise)
	ImageView collectIcon;

	@ViewInject(R.id.btn_share)
	Button shareButton;

	@ViewInject(R.id.ll_body)
	View bodyLayout;

	/**
	 * Set from every service-100 reply, even when api_status is not 1. Collect replies flip its
	 * data.collection_status in place.
	 */
	HttpResultCaseDetailDomain caseDetail;

	/**
	 * The href is loaded into the web view, and CaseWebViewClient compares link hosts against it.
	 * It stays null until a detail reply with api_status 1 arrives.
	 */
	ActionDomain html;

	/**
	 * CollectClickListener refuses to act if either of these two actions is null.
	 */
	ActionDomain cancel_collection;
	ActionDomain add_collection;

	ActionDomain add_case_comment;
	ActionDomain comment_list;

	boolean loggedIn;
	HttpResultDomain collectResult;

	private ActionDomain caseAction;

	boolean hasLoaded = false;

	@ViewInject(R.id.btn_send)
	Button sendButton;

	@ViewInject(R.id.et_comment)
	EditText commentEditText;

	Handler handler;

	ShareDomain shareDomain;
	/**
	 * Shown as "N条评论". It is seeded from the detail reply and raised by one per comment posted
	 * here or reported by CommentActivity.
	 */
	private int comment_number;

	/**
	 * The share handler is built at construction, so it exists before any lifecycle callback runs.
	 */
	public CaseDetailActivity() {
		handler = new ShareResultHandler(this);
	}

	@Override
	protected boolean intentData() {
		// The login flag is stored here so that onResume can tell when the user logged in or out
		// on another screen. AppConstants.isLoggedIn is read as that flag.
		caseAction = (ActionDomain) getIntent().getSerializableExtra(AppConstants.actionDomainKey);
		loggedIn = AppConstants.isLoggedIn;
		// Without an action there is nothing to request, so the screen finishes and reports false.
		if (caseAction == null) {
			finish();
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void onResume() {
		// CommentActivity raises commentCountChanged after a comment is posted there. The flag is used
		// once and cleared, and the local count goes up without a reload, for example from 5条评论 to
		// 6条评论.
		if (AppConstants.commentCountChanged) {
			AppConstants.commentCountChanged = false;
			comment_number++;
			commentCountText.setText(comment_number + "条评论");
		}
		// A login or logout made on another screen re-applies the guest or logged-in setup to the
		// comment box and the collect icon.
		if (loggedIn != AppConstants.isLoggedIn) {
			loggedIn = AppConstants.isLoggedIn;
			refreshLoginState();
		}
		super.onResume();
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_case_detail);
	}

	@Override
	protected void initData() {
		initTitle();
		// The share SDK is set up here, before the share button is shown and wired.
		ShareSDK.initSDK(context);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(new CaseShareClickListener(this));
		// Send stays hidden here. For logged-in users, refreshLoginState registers a focus
		// listener on the comment box.
		sendButton.setVisibility(View.GONE);
		sendButton.setOnClickListener(new CaseCommentClickListener(this));
		bodyLayout.setOnTouchListener(new HideKeyboardTouchListener(this));
		commentCountText.setOnClickListener(new CommentListClickListener(this));
		// The login-dependent setup is not run here. It first runs from showCaseDetail, once a
		// successful detail reply arrives.
		reload();
	}

	/**
	 * Switches the comment box and the collect icon between guest and logged-in behaviour. Without
	 * a stored detail the icon shows the uncollected state.
	 */
	private void refreshLoginState() {
		if (!AppConstants.isLoggedIn) {
			// 没登录
			collectIcon.setVisibility(View.GONE);
			commentEditText.setFocusable(false);
			commentEditText.setOnClickListener(new CaseCommentLoginClickListener(this));
		} else {
			collectIcon.setVisibility(View.VISIBLE);
			// The focus listener comes first: a box focusable in touch mode can take focus at once.
			commentEditText.setOnFocusChangeListener(new CommentFocusChangeListener(this));
			commentEditText.setFocusable(true);
			commentEditText.setFocusableInTouchMode(true);
			// Clearing the click listener removes the guest handler set in the other branch, so a
			// tap just focuses the box.
			commentEditText.setOnClickListener(null);
			// All three checks are needed because a login change can reach here from onResume
			// before the detail reply has filled caseDetail.
			if (caseDetail != null && caseDetail.data != null && caseDetail.data.collection_status == 1) {// 1收藏状态，0非收藏状态
				collectIcon.setBackgroundResource(R.drawable.icon_collect_h);
			} else {
				collectIcon.setBackgroundResource(R.drawable.icon_collect_n);
			}
			// A new listener is attached on each call and replaces the earlier one.
			collectIcon.setOnClickListener(new CollectClickListener(this));
		}
	}

	@Override
	protected void reload() {
		showLoadError(true);
		// Service id 100 routes the reply to the detail branch of handleHttpResult. On failure,
		// that branch calls showLoadError(false).
		HttpRequester.request(HttpResultCaseDetailDomain.class, caseAction, null, this, 100);
	}

	/**
	 * Runs after each successful detail reply. With a null html action, only the count and the
	 * login-dependent views are refreshed.
	 */
	protected void showCaseDetail() {
		commentCountText.setText(comment_number + "条评论");
		if (html != null) {
			webView.loadUrl(html.href);
			webView.addJavascriptInterface(new JavascriptInterface(this, this, JavascriptInterface.PageType.activity), JavascriptInterface.bridgeName);
			webView.setWebViewClient(new CaseWebViewClient(this));
		}
		refreshLoginState();
	}

	private void initTitle() {
		UiHelper.setTitleWithBackButton(this, "案例详情", null);
	}

	/**
	 * Every bridge event is handled the same way and the event type is not consulted. The first
	 * parameter is parsed as ActionDomain JSON and opened with UiHelper.openPage. A parse failure
	 * is printed and ignored.
	 */
	@Override
	public void onJavascriptExecute(JavascriptInterface.CallbackEvent event, String... params) {
		String json = params[0];
		Gson gson = new Gson();
		ActionDomain domain = null;
		try {
			domain = gson.fromJson(json, ActionDomain.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (domain != null) {
			UiHelper.openPage(this, domain);
		}
	}

	@Override
	public void handleHttpResult(int resultType, int serviceId, Object result) {
		// The loading dialog is dismissed for every reply, whether it succeeded or failed.
		dismissLoadingDialog();
		if (resultType == 1) {
			switch (serviceId) {
				case 100:
					caseDetail = (HttpResultCaseDetailDomain) result;
					hideProgress();
					// Only api_status 1 with data copies the actions out. Otherwise the server's
					// info text is shown and the fields keep their earlier values.
					if (caseDetail.api_status == 1 && caseDetail.data != null) {
						html = caseDetail.data.html;
						add_collection = caseDetail.data.add_collection;
						cancel_collection = caseDetail.data.cancel_collection;
						add_case_comment = caseDetail.data.add_case_comment;
						comment_list = caseDetail.data.comment_list;
						shareDomain = caseDetail.data.share;
						comment_number = caseDetail.data.comment_number;
						showCaseDetail();
					} else {
						showToast(caseDetail.info);
					}
					break;
				case 11:
					// Re-enables the icon that CollectClickListener disabled when it sent the
					// request.
					collectIcon.setClickable(true);
					collectResult = (HttpResultDomain) result;
					if (collectResult.api_status == 1) {
						// Updated in place so the next tap on the icon sends a cancel (12) instead
						// of another add.
						caseDetail.data.collection_status = 1;
						collectIcon.setBackgroundResource(R.drawable.icon_collect_h);
						// Both shared flags are raised for other screens. Nothing in this class
						// reads them.
						AppConstants.caseCollectionsChanged = true;
						AppConstants.collectionsChanged = true;
					}
					showToast(collectResult.info);
					break;
				case 12:
					collectResult = (HttpResultDomain) result;
					collectIcon.setClickable(true);
					if (collectResult.api_status == 1) {
						caseDetail.data.collection_status = 0;
						collectIcon.setBackgroundResource(R.drawable.icon_collect_n);
						AppConstants.caseCollectionsChanged = true;
						AppConstants.collectionsChanged = true;
					}
					showToast(collectResult.info);
					break;
				case 13:
					HttpResultDomain commentResult = (HttpResultDomain) result;
					// The send button becomes clickable again whatever the outcome.
					sendButton.setClickable(true);
					if (commentResult.api_status == 1) {
						// 发表评论成功
						ViewTool.onHideInputSoftKeyboard(this);
						commentEditText.setText("");
						commentEditText.clearFocus();
						// The local count goes up by one without reloading the detail, for example
						// from 6条评论 to 7条评论.
						comment_number++;
						commentCountText.setText(comment_number + "条评论");
						showToast("评论成功");

						// commentCountChanged is not set here, so onResume does not add a second
						// increment for this same post.
						AppConstants.caseListCommentsChanged = true;
					} else {
						showToast(commentResult.info);
					}
					break;

				default:
					break;
			}
		} else {
			// Each failed request restores its own control. Id 13 re-enables send, ids 11 and 12
			// re-enable the collect icon, and id 100 shows the load error. Only unknown ids also
			// go to UiHelper.handleErrorCode.
			if (100 == serviceId) {
				showLoadError(false);
			} else if (13 == serviceId) {
				showToast("服务器异常");
				sendButton.setClickable(true);
			} else if (11 == serviceId) {
				showToast("服务器异常");
				collectIcon.setClickable(true);
			} else if (12 == serviceId) {
				showToast("服务器异常");
				collectIcon.setClickable(true);
			} else {
				showLoadError(false);
				UiHelper.handleErrorCode(context, resultType, result);
			}
		}
	}

}
