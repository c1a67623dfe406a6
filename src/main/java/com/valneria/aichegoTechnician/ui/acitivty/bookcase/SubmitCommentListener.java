package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.text.TextUtils;
import android.view.View;

import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.domain.http.service.book.HttpResultCommentResultDomain;
import com.gogotown.app.sdk.tool.ViewTool;

import java.util.HashMap;

class SubmitCommentListener implements View.OnClickListener {
	final BookDetailActivity activity;
	SubmitCommentListener(BookDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Taps repeated in quick succession are dropped here, so a single comment is not sent
		// twice.
		if (ViewTool.isFastDoubleClick()) {
			return;
		}
		ViewTool.onHideInputSoftKeyboard(activity.commentInput);
		if (activity.bookData != null && activity.bookData.add_document_comment != null) {
			String content = activity.commentInput.getText().toString().trim();
			HashMap<String, String> param = new HashMap<String, String>();
			// Text made only of spaces trims to empty and is rejected with a toast, and no request
			// is made.
			if (TextUtils.isEmpty(content)) {
				activity.showToast("评论内容不能为空");
			} else {
				param.put("comment_content", content);
				// starLevel is sent as a decimal string, so 4 becomes "4". showLoading runs before
				// the request so the spinner is already up when any reply arrives.
				param.put("star_level", activity.starLevel + "");
				activity.showLoading(false);
				HttpRequester.request(HttpResultCommentResultDomain.class,
						activity.bookData.add_document_comment, param, activity,
						BookDetailActivity.REQUEST_COMMENT_SUBMIT);
			}
		} else {
			activity.showToast("评论失败");
		}
	}
}
