package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.app.Activity;
import android.view.View;

import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.ui.acitivty.login.LoginActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class CommentLoginClickListener implements View.OnClickListener {
    final CommentInputClickListener commentListener;

    CommentLoginClickListener(CommentInputClickListener commentInputClickListener) {
        this.commentListener = commentInputClickListener;
    }

    @Override
    public void onClick(View view) {
        // The context is then cast to Activity for the bottom-in transition, which throws
        // ClassCastException if it is not an Activity.
        IntentTool.startActivity(this.commentListener.activity.context, LoginActivity.class);
        ((Activity) this.commentListener.activity.context).overridePendingTransition(R.anim.anim_bottom_in, R.anim.static_animation);
    }
}
