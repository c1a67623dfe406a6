/*
 * Validates the phone number typed on ChangePhoneNumActivity and asks the activity to send a
 * verification code through requestCode(ActionNames.verifyCodeType).
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.view.View;
import android.widget.Toast;

import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.gogotown.app.sdk.tool.StringTool;

class SendCodeClickListener implements View.OnClickListener{

    final ChangePhoneNumActivity activity;

    SendCodeClickListener(ChangePhoneNumActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.newPhone = activity.phoneEdit.getText().toString().trim();
        // Input containing * is swapped for oldPhone, so the check and the code request then use
        // the stored number rather than the typed text.
        if(activity.newPhone.contains("*")){
            activity.newPhone = activity.oldPhone;
        }
        if (StringTool.matePhoneNumber(activity.newPhone)) {
            if(activity.phoneInputReset){
                activity.requestCode(ActionNames.verifyCodeType);
            }else{
                activity.requestCode(ActionNames.verifyCodeType);
            }
        } else {
            Toast.makeText(activity.context, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
        }
    }
}
