/*
 * Checks the code and phone fields of ChangePhoneNumActivity on click. It then either submits the
 * new phone with the code when phoneInputReset is set, or only verifies the code otherwise.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.gogotown.app.sdk.tool.StringTool;

class VerifyCodeClickListener implements View.OnClickListener{

    final ChangePhoneNumActivity activity;

    VerifyCodeClickListener(ChangePhoneNumActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.newPhone = activity.phoneEdit.getText().toString().trim();
        if(activity.newPhone.contains("*")){
            activity.newPhone = activity.oldPhone;
        }
        String codeNum = activity.codeEdit.getText().toString().trim();
        // An empty code is reported before the phone check, so with both fields wrong the user
        // sees the code message first.
        if (TextUtils.isEmpty(codeNum)) {
            Toast.makeText(activity.context, "验证码不能为空", Toast.LENGTH_SHORT).show();
        }
        else if (StringTool.matePhoneNumber(activity.newPhone) && !TextUtils.isEmpty(codeNum)) {
            if(activity.phoneInputReset) {
                activity.submitNewPhone(codeNum);
            }else{
                activity.verifyCode(codeNum);
            }
        } else {
            Toast.makeText(activity.context, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
        }

    }
}
