/*
 * Reads nickname and password from the inputs into the activity's fields, checks them, and calls
 * reload only when both pass.
 */
package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.text.TextUtils;
import android.view.View;

class SubmitPasswordListener implements View.OnClickListener {
    final SetPasswdActivity activity;

    SubmitPasswordListener(SetPasswdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nickname = activity.nicknameInput.getText().toString().trim();
        activity.newPassword = activity.passwordInput.getText().toString().trim();
        // Length is checked first, so an empty password gets the length message; the emptiness
        // test then only catches an empty nickname.
        if (activity.newPassword.length() < 6) {
            activity.showToast("密码为6—20位字符，不允许中文字符或空格");
        } else if (TextUtils.isEmpty(activity.nickname) || TextUtils.isEmpty(activity.newPassword)) {
            activity.showToast("当前昵称不能为空");
        } else {
            activity.reload();
        }
    }
}
