package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.text.TextUtils;
import android.view.View;

import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.domain.http.service.book.HttpResultCommentResultDomain;
import com.gogotown.app.sdk.tool.ViewTool;

import java.util.HashMap;

class SubmitCommentClickListener implements View.OnClickListener {
    final BookDetailActivity activity;

    SubmitCommentClickListener(BookDetailActivity bookDetailActivity) {
        this.activity = bookDetailActivity;
    }

    @Override
    public void onClick(View view) {
        // Taps that ViewTool judges too close to the previous tap are ignored entirely.
        if (!ViewTool.isFastDoubleClick()) {
            // The keyboard is hidden before validation, so it closes even when a toast rejects the
            // comment.
            ViewTool.onHideInputSoftKeyboard(this.activity.commentInput);
            if (this.activity.bookData == null || this.activity.bookData.add_document_comment == null) {
                this.activity.showToast("评论失败");
                return;
            }
            String trim = this.activity.commentInput.getText().toString().trim();
            HashMap<String, String> hashMap = new HashMap<>();
            if (TextUtils.isEmpty(trim)) {
                this.activity.showToast("评论内容不能为空");
                return;
            }
            hashMap.put("comment_content", trim);
            // starLevel is sent as decimal text, so 4 becomes "4".
            hashMap.put("star_level", this.activity.starLevel + "");
            this.activity.showLoading(false);
            // REQUEST_COMMENT_SUBMIT tells this response apart in the activity's callback.
            HttpRequester.request(HttpResultCommentResultDomain.class, this.activity.bookData.add_document_comment, hashMap, this.activity, BookDetailActivity.REQUEST_COMMENT_SUBMIT);
        }
    }
}
