package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.text.TextUtils;
import android.view.View;

import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.util.HashMap;
import java.util.Map;

class CaseCommentClickListener implements View.OnClickListener {
    final CaseDetailActivity activity;

    CaseCommentClickListener(CaseDetailActivity caseDetailActivity) {
        this.activity = caseDetailActivity;
    }

    @Override
    public void onClick(View view) {
        // A null endpoint stops the tap with a toast before the input is read.
        if (this.activity.add_case_comment == null) {
            this.activity.showToast("暂时无法评论");
            return;
        }
        String trim = this.activity.commentEditText.getText().toString().trim();
        // Input made only of spaces trims to nothing and is rejected here.
        if (TextUtils.isEmpty(trim)) {
            this.activity.showToast("请输入评论内容");
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("comment_content", trim);
        this.activity.showDialog();
        HttpRequester.request(HttpResultDomain.class, this.activity.add_case_comment, hashMap, this.activity, 13);
        // Left unclickable once the request is issued, so repeated taps cannot post the same text
        // twice.
        view.setClickable(false);
    }
}
