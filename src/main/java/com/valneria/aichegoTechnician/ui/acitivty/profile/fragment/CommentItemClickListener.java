/*
 * Handles a tap on one row of the comment list: when the comment carries a comment-list action, it
 * opens CommentActivity with that action and the case detail as extras; otherwise it shows a
 * failure toast.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.domain.base.CommentDomain;
import com.valneria.aichegoTechnician.ui.acitivty.bookcase.CommentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;

class CommentItemClickListener implements View.OnClickListener {
	
	final ProfileCommentFragment.CommentAdapter owner;
	
	private final CommentDomain comment;

	CommentItemClickListener(ProfileCommentFragment.CommentAdapter owner, CommentDomain comment) {
		this.owner = owner;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		ActionDomain action = comment.case_comment_list;
		ActionDomain caseDetail = comment.case_detail;
		// Only a missing comment-list action blocks navigation. case_detail is passed as an extra
		// even when it is null.
		if (null != action){	
			Intent intent = new Intent(owner.fragment.context, CommentActivity.class);//跳评论
			intent.putExtra(AppConstants.actionDomainKey, action);
			intent.putExtra(AppConstants.caseDetailKey, caseDetail);
			IntentTool.startActivity((Context) owner.fragment.context, intent);
			return;
		}else{
			owner.fragment.showToast("跳转失败");
			return;
		}
	}
}
