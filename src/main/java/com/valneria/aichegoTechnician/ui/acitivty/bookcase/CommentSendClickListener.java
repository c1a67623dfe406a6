package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.text.TextUtils;
import android.view.View;

import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.util.HashMap;
import java.util.Map;

class CommentSendClickListener implements View.OnClickListener {
    final CommentActivity activity;

    CommentSendClickListener(CommentActivity commentActivity) {
        this.activity = commentActivity;
    }

    @Override
    public void onClick(View view) {
        // The case endpoint is required even for replies, because this check runs before the reply
        // branch.
        if (this.activity.add_case_comment == null) {
            this.activity.showToast("暂时无法评论");
            return;
        }
        String trim = this.activity.commentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            this.activity.showToast("请输入评论内容");
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("comment_content", trim);
        // a reply quoting the selected comment goes to that comment's action
        if (this.activity.currentComment == null || !trim.contains(this.activity.currentComment.nickname)) {
            this.activity.showDialog();
            HttpRequester.request(HttpResultDomain.class, this.activity.add_case_comment, hashMap, this.activity, 13);
            view.setClickable(false);
            return;
        }
        // Reached only when currentComment is set and the text contains its nickname. Example:
        // after replying to "ab" the text "//@ab:hi ok" goes to currentComment.action, while
        // deleting the quote makes it a plain comment; the match is a substring test, so a short
        // nickname can match ordinary text.
        this.activity.showDialog();
        HttpRequester.request(HttpResultDomain.class, this.activity.currentComment.action, hashMap, this.activity, 13);
        view.setClickable(false);
    }
}
