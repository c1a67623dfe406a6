package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.app.Activity;
import android.view.View;

import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.ui.acitivty.login.LoginActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class CollectLoginClickListener implements View.OnClickListener {
    final BookCollectClickListener collectListener;

    CollectLoginClickListener(BookCollectClickListener collectListener) {
        this.collectListener = collectListener;
    }

    @Override
    public void onClick(View view) {
        // The context is then cast to Activity for the bottom-in transition, which throws
        // ClassCastException if it is not an Activity.
        IntentTool.startActivity(this.collectListener.activity.context, LoginActivity.class);
        ((Activity) this.collectListener.activity.context).overridePendingTransition(R.anim.anim_bottom_in, R.anim.static_animation);
    }
}
