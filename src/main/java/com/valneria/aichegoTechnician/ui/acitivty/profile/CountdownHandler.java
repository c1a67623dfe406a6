/*
 * Drives the countdown label on ChangePhoneNumActivity's getCodeButton: each message 17 reads the
 * number on the button and decrements it. It then either shows the new value and reposts 17
 * through the activity's mHandler one second later, or re-enables the button with its original
 * label.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler{

    final ChangePhoneNumActivity activity;

    CountdownHandler(ChangePhoneNumActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 17:
                String currentValue = activity.getCodeButton.getText().toString();

                // If the label is not a number the parse fails, value stays 0 and drops to -1, so
                // the button is re-enabled at once.
                int value = 0 ;
                try {
                    value = Integer.valueOf(currentValue);
                } catch (Exception e) {
                }
                value--;
                if (value > 0) {
                    activity.getCodeButton.setText(value + "");
                    activity.mHandler.sendEmptyMessageDelayed(17,
                            1000);
                } else {
                    activity.getCodeButton.setEnabled(true);
                    activity.getCodeButton.setText("获取验证码");
                }
                break;

            default:
                break;
        }
    }
}
