package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.view.MotionEvent;
import android.view.View;

import com.gogotown.app.sdk.tool.ViewTool;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final CaseDetailActivity activity;

    HideKeyboardTouchListener(CaseDetailActivity caseDetailActivity) {
        this.activity = caseDetailActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // This runs once at the start of each touch.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            ViewTool.onHideInputSoftKeyboard(this.activity);
            this.activity.commentEditText.clearFocus();
        }
        // Returning false leaves the event unconsumed, so the touched view still scrolls or
        // handles taps as usual.
        return false;
    }
}
