/*
 * Turns the intent it is started with into a broadcast inside this app that carries the payment
 * result code, then finishes at once without setting any layout.
 */
package com.valneria.aichegoTechnician.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valneria.aichegoTechnician.comm.constants.ActionNames;

/**
 * WeChat hands its pay answer (errCode: 0 paid, -2 cancelled, -1 failed) to this screen; it passes the answer on
 * to VipActivity as the broadcast VipActivity listens for, and closes.
 */
public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent(ActionNames.wxPayResultAction);
        // A missing errcode extra is sent as -1.
        result.putExtra("result_code", getIntent().getIntExtra("_wxapi_baseresp_errcode", -1));
        // setPackage limits delivery to receivers in this app.
        result.setPackage(getPackageName());
        sendBroadcast(result);
        finish();
    }
}
