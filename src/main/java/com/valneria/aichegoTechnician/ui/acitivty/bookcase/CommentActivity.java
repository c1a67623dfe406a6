/*
 * Lists a case's comments with pull-to-refresh and paged loading, and lets a logged-in user post
 * new ones. The first request (100) fills caseResult with the title, date, comments and the
 * next_page, refresh and add_case_comment actions. A refresh (101) replaces caseResult wholesale.
 * A load-more (102) appends to the shared comments list and carries the newer paging actions over
 * into caseResult. A successful post reply (13) triggers a refresh and raises flags, and
 * CaseDetailActivity's onResume reads one of them to bump its count.
 */
package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.image.ViewImageLoadListener;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.domain.base.CommentDomain;
import com.valneria.aichegoTechnician.domain.http.HttpResultCaseCommentDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseListFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;
import com.gogotown.app.sdk.tool.ViewTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */
public class CommentActivity extends BaseListFragmentActivity {
	@ViewInject(R.id.tv_title)
	TextView titleText;
	
	@ViewInject(R.id.tv_time)
	TextView timeText;
	
	@ViewInject(R.id.btn_send)
	Button sendButton;

	@ViewInject(R.id.iv_right)
	ImageView iv_right;
	
	@ViewInject(R.id.iv_praise)
	ImageView praiseIcon;
	
	@ViewInject(R.id.btn_share)
	Button shareButton;

	@ViewInject(R.id.et_comment)
	EditText commentEditText;

	@ViewInject(R.id.ll_body)
	View bodyLayout;
	
	/**
	 * This action fetches the first comment page, and reload always starts from it.
	 */
	private ActionDomain caseAction;
	/**
	 * Taken only from the first-page reply. Refresh replies do not update it.
	 */
	ActionDomain add_case_comment;
	
	CommentDomain currentComment;

	boolean loggedIn;
	
	private CommentAdapter commentAdapter;
	private ViewImageLoadListener avatarOptions;
	ActionDomain sourceAction;
	/**
	 * The current merged state. loadMore and refreshData read their next_page and refresh actions
	 * from its data.
	 */
	private HttpResultCaseCommentDomain caseResult;
	/**
	 * The raw reply of the latest refresh or load-more, before it is merged into caseResult.
	 */
	private HttpResultCaseCommentDomain pageResult;
	
	/**
	 * Once shown, this is the same list object as caseResult.data.comment_list, or a new empty
	 * list when the reply had none. The adapter reads it directly.
	 */
	List<CommentDomain> comments;

	@Override
	protected boolean intentData() {
		Intent intent = getIntent();
		caseAction = (ActionDomain) intent.getSerializableExtra(AppConstants.actionDomainKey);
		// This snapshot is compared in onResume to detect a login or logout made on another
		// screen.
		loggedIn = AppConstants.isLoggedIn;
		sourceAction = (ActionDomain) intent.getSerializableExtra(AppConstants.caseDetailKey);
		if (caseAction == null) {
			finish();
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void onResume() {
		if (loggedIn != AppConstants.isLoggedIn) {
			loggedIn = AppConstants.isLoggedIn;
			refreshLoginState();
		}

		super.onResume();
	}

	/**
	 * Guests get a box that cannot take focus, and a tap opens the login prompt. Logged-in users
	 * get a focusable box whose focus toggles the send button through CommentFocusListener, and
	 * the guest click handler is removed.
	 */
	private void refreshLoginState() {
		if (!AppConstants.isLoggedIn) {
			// 没登录
			commentEditText.setFocusable(false);
			commentEditText.setOnClickListener(new LoginPromptListener(this));
		} else {
			// The focus listener is set before the box becomes focusable, so the very first focus
			// already shows send.
			commentEditText.setOnFocusChangeListener(new CommentFocusListener(this));
			commentEditText.setFocusable(true);
			commentEditText.setFocusableInTouchMode(true);
			commentEditText.setOnClickListener(null);
		}
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		avatarOptions = new ViewImageLoadListener(R.drawable.user_default);
		setContentView(R.layout.activity_comment);
	}

	@Override
	protected void initData() {
		initTitle();
		// Praise and share stay hidden on this screen. Send appears only while the comment box has
		// focus.
		praiseIcon.setVisibility(View.GONE);
		shareButton.setVisibility(View.GONE);
		sendButton.setVisibility(View.GONE);
		// Unlike the detail screen, login state is applied here at once, before any reply arrives.
		refreshLoginState();
		bodyLayout.setOnTouchListener(new CommentTouchListener(this));
		sendButton.setOnClickListener(new CommentSendClickListener(this));
		reload();
	}

	/**
	 * Rebinds the list to caseResult after a first load or a refresh. A null list becomes empty
	 * and zero comments show the empty message. The first call creates the adapter, and later
	 * calls only notify it.
	 */
	protected void showComments() {
		// 评论列表
		comments = caseResult.data.comment_list;
		// 案例信息
		titleText.setText(caseResult.data.title);
		timeText.setText(caseResult.data.case_date);
		if (comments == null){
			// Replacing null here lets load-more append to comments without its own null check.
			comments = new ArrayList<CommentDomain>();
		}
		if (comments.size() == 0) {
			showEmptyMessage("暂无评论信息");
		} else {
			hideEmptyMessage();
		}
		if (commentAdapter == null) {
			commentAdapter = new CommentAdapter();
			listView.setAdapter(commentAdapter);
		} else {
			commentAdapter.notifyDataSetChanged();
		}
	}

	private void initTitle() {
		UiHelper.setTitleWithBackButton(this, "评论", new CommentBackClickListener(this));
		iv_right.setVisibility(View.GONE);
	}

	@Override
	protected void reload() {
		// Paging state is reset so loading starts over from the first page. The reply is tagged
		// 100.
		resetLoadMore();
		showLoadError(true);
		HttpRequester.request(HttpResultCaseCommentDomain.class, caseAction, null, this, 100);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected void loadMore() {
		// With no first-page reply or no next_page action, the spinner stops and load-more is
		// marked as errored instead of sending a request.
		ActionDomain next_page = caseResult == null || caseResult.data == null ? null : caseResult.data.next_page;
		if (next_page == null) {
			completeRefresh();
			setLoadMoreError(true);
		} else {
			HttpRequester.request(HttpResultCaseCommentDomain.class, next_page, null, this, 102);
		}
	}

	@Override
	protected void refreshData() {
		// Without a refresh action, or before a first load succeeded, the spinner is stopped and
		// nothing is fetched.
		ActionDomain refresh = caseResult == null || caseResult.data == null ? null : caseResult.data.refresh;
		if (refresh == null) {
			completeRefresh();
		} else {
			// Paging state is reset because a successful refresh replaces the whole list.
			resetLoadMore();
			HttpRequester.request(HttpResultCaseCommentDomain.class, refresh, null, this, 101);
		}
	}

	@Override
	public void handleHttpResult(int resultType, int serviceId, Object result) {
		// The refresh spinner and the loading dialog are stopped for every reply before branching.
		completeRefresh();
		dismissLoadingDialog();
		if (resultType == 1) {
			switch (serviceId) {
				case 100:
					caseResult = (HttpResultCaseCommentDomain) result;
					hideProgress();
					// For 100, a missing data block is reported as a server error. api_status is
					// checked only when data is present.
					if (caseResult.data != null) {
						if (caseResult.api_status == 1) {
							add_case_comment = caseResult.data.add_case_comment;
							showComments();
						} else {
							showToast(caseResult.info);
						}
					} else {
						showToast("服务器异常...");
					}
					break;
				case 101:
					hideProgress();
					pageResult = (HttpResultCaseCommentDomain) result;
					if (pageResult.api_status == 1 && pageResult.data != null) {
						// Replacing caseResult lets showComments rebind comments to the new list,
						// which the adapter then reads through the field.
						caseResult = pageResult;
						showComments();
					} else {
						showToast("" + pageResult.info);
					}
					break;

				case 102:
					pageResult = (HttpResultCaseCommentDomain) result;
					if (pageResult != null) {
						if (pageResult.api_status == 1 && pageResult.data != null) {
							if (pageResult.data.comment_list != null && pageResult.data.comment_list.size() > 0) {
								// Appends page items to the list the adapter already shows. For
								// example, 10 shown plus a page of 10 gives 20 rows. The page's
								// next_page and refresh then replace the old ones, so the next
								// loadMore asks for the following page.
								comments.addAll(pageResult.data.comment_list);
								caseResult.data.comment_list = comments;
								caseResult.data.next_page = pageResult.data.next_page;
								caseResult.data.refresh = pageResult.data.refresh;
								commentAdapter.notifyDataSetChanged();
							} else {
								// An ok reply with no items shows 没有更多 and calls
								// finishRefresh(false). The paging actions are left as they were.
								showToast("没有更多");
								finishRefresh(false);
							}
						} else {
							showToast("" + pageResult.info);
						}
					} else {
						showToast("服务器异常");
					}
					break;
				case 13:
					HttpResultDomain commentResult = (HttpResultDomain) result;
					sendButton.setClickable(true);
					if (commentResult.api_status == 1) {
						// 发表评论成功
						refreshData();
						ViewTool.onHideInputSoftKeyboard(this);
						commentEditText.setText("");
						commentEditText.clearFocus();
						showToast("评论成功");

						// CaseDetailActivity.onResume consumes commentCountChanged and adds one to
						// its shown count.
						AppConstants.commentCountChanged = true;
						AppConstants.caseListCommentsChanged = true;
					} else {
						showToast(commentResult.info);
					}
					break;
				default:
					break;
			}
		} else {
			// Each failed request restores its own state. Id 100 shows the load error, 13
			// re-enables send, 102 marks load-more as errored and 101 resets paging. Other ids go
			// to UiHelper.handleErrorCode.
			if (100 == serviceId) {
				showToast("服务器异常...");
				hideProgress();
				showLoadError(false);
			} else if (13 == serviceId) {
				showToast("服务器异常...");
				sendButton.setClickable(true);
			} else if (102 == serviceId) {
				setLoadMoreError(true);
				showToast("服务器异常");
			} else if (101 == serviceId) {
				resetLoadMore();
				showToast("服务器异常");
			} else {
				showLoadError(false);
				UiHelper.handleErrorCode(context, resultType, result);
			}
		}
	}

	/**
	 * Rows come straight from the comments field, so the field must be non-null before the adapter
	 * is attached. showComments ensures that before it creates the adapter.
	 */
	class CommentAdapter extends BaseAdapter {
		final CommentActivity activity = CommentActivity.this;

		@Override
		public int getCount() {
			return comments.size();
		}

		@Override
		public Object getItem(int position) {
			return comments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommentViewHolder viewHolder;
			// A recycled view without a holder tag is treated as new and inflated again.
			if (convertView == null || convertView.getTag() == null) {
				viewHolder = new CommentViewHolder();
				convertView = inflater.inflate(R.layout.item_comment, null);
				ViewUtils.inject(viewHolder, convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (CommentViewHolder) convertView.getTag();
			}

			CommentDomain comment = comments.get(position);
			// 头像
			if (comment.head_img != null) {
				bitmapUtils.display(viewHolder.avatarImage, comment.head_img.src, avatarOptions);
			}

			viewHolder.contentText.setText(comment.content);
			viewHolder.nameText.setText(comment.nickname);
			viewHolder.timeText.setText(comment.time_text);

			// A new listener on each bind ties the reply text to this row's comment and replaces a
			// recycled row's old listener.
			viewHolder.replyText.setOnClickListener(new ReplyClickListener(this, comment));

			return convertView;
		}

		/**
		 * ViewUtils.inject fills these fields from the row layout's view ids.
		 */
		class CommentViewHolder {
			@ViewInject(R.id.iv_round_head)
			ImageView avatarImage;

			@ViewInject(R.id.tv_name)
			TextView nameText;

			@ViewInject(R.id.tv_time)
			TextView timeText;

			@ViewInject(R.id.tv_comment)
			TextView contentText;

			@ViewInject(R.id.tv_reply)
			TextView replyText;
		}
	}
}
