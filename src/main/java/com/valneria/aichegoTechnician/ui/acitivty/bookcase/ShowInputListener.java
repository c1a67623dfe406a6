package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowInputListener implements View.OnClickListener {
    final BookDetailActivity activity;

    ShowInputListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.commentLayout.setVisibility(View.VISIBLE);
        activity.commentButton.setVisibility(View.INVISIBLE);

        // 让输入层获取焦点
        activity.commentInput.requestFocus();
        // showSoftInput runs after requestFocus because the keyboard attaches to the focused view.
        // The input method service is taken from the input view's own context.
        InputMethodManager imm = (InputMethodManager) activity.commentInput.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.commentInput, 0);
    }
}
