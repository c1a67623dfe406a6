/*
 * Validates the PerfectInfoActivity profile form and calls submitInfo when it passes; otherwise it
 * reports the first failing rule by toast or by the password error dialog. Values are trimmed and
 * stored on the activity before checking.
 */
package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.text.TextUtils;
import android.view.View;

import com.valneria.aichegoTechnician.ui.dialog.DialogFactory;

class SubmitClickListener implements View.OnClickListener {
    final PerfectInfoActivity activity;

    SubmitClickListener(PerfectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nickname = activity.nicknameInput.getText().toString().trim();
        activity.password = activity.passwordInput.getText().toString().trim();
        activity.age = activity.workAgeInput.getText().toString().trim();

        // For a new user any empty field stops submission, including the brand ids built by the
        // brand picker. For an existing user both this rule and the password rule are skipped.
        boolean infoIncomplete = !activity.userExists
            && (TextUtils.isEmpty(activity.nickname)
            || TextUtils.isEmpty(activity.password)
            || TextUtils.isEmpty(activity.age)
            || TextUtils.isEmpty(activity.techBrand));
        // Accepted length is 6 to 16 inclusive, so a 5-character password opens the error dialog.
        boolean invalidPassword = !activity.userExists
            && (activity.password.length() < 6 || activity.password.length() > 16);

        /* 表单输入检测 */
        if (infoIncomplete) {
            activity.showToast("信息完善不全");
        }
        else if (invalidPassword) {
            // The dialog is created once and shown again on later failures.
            if (activity.passwordErrorDialog == null) {
                activity.passwordErrorDialog = DialogFactory.showMessageDialog(activity.context,
                    null,
                    "登录密码设置错误，<br/>请重新设置！",
                    new DismissDialogListener(this),
                    true);
            }
            else {
                activity.passwordErrorDialog.show();
            }
        }
        else if (TextUtils.isEmpty(activity.age)) {
            activity.showToast("汽修工龄不能为空");
        }
        else if (TextUtils.isEmpty(activity.techBrand)) {
            activity.showToast("请选择擅长维修品牌");
        }
        else {
            activity.submitInfo();
        }
    }
}
