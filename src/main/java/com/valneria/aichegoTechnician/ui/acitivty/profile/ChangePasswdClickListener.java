/*
 * Validates the three password fields of ChangePasswdActivity on click, storing the trimmed values
 * back on the activity and calling reload() only when every check passes.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.text.TextUtils;
import android.view.View;

class ChangePasswdClickListener implements View.OnClickListener{

    final ChangePasswdActivity activity;

    ChangePasswdClickListener(ChangePasswdActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        /*判断输入的密码格式内容是否合法*/
        activity.oldPasswd = activity.nowPasswdEdit.getText().toString().trim();
        activity.newPasswd = activity.firstPasswdEdit.getText().toString().trim();
        activity.confirmPasswd = activity.secondPasswdEdit.getText().toString().trim();

        // Only a minimum length of six is checked here, so an empty new or confirm value also
        // lands in this branch; for example a new password of "abc" shows the format toast.
        if(activity.newPasswd.length() < 6 || activity.confirmPasswd.length() < 6){
            activity.showToast("密码为6—16位字符，不允许中文字符或空格");
        }else if(!TextUtils.isEmpty(activity.oldPasswd) && !TextUtils.isEmpty(activity.newPasswd)){

            if(activity.newPasswd.equals(activity.confirmPasswd)){
                activity.reload();
            }else {
                activity.showToast("两次密码不同");
            }
        }else {
            activity.showToast("密码不能为空");
        }

    }
}
