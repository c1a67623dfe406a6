/*
 * Click handler for the message dialog's OK button. The callback runs before dismissal, so it
 * still sees the dialog open; with a null callback the click only closes the dialog.
 */
package com.valneria.aichegoTechnician.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

/**
 * 文字提示对话框,点击OK按钮，调用OnclickListener,之后销毁对话框
 * Input:listener
 * outPut:onClick方法会在之后调用
 */
class MessageOkListener implements View.OnClickListener {
    private final View.OnClickListener listener;
    private final AlertDialog dialog;
    MessageOkListener(View.OnClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        dialog.dismiss();
    }
}
