/*
 * Opens the login screen from the profile fragment's context. It then swaps the window transition
 * for a bottom-in animation paired with a static one.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.view.View;

import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.ui.acitivty.login.LoginActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class LoginNavigateClickListener implements
        View.OnClickListener {
    final ProfileFragment fragment;

    LoginNavigateClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        IntentTool.startActivity(fragment.context, LoginActivity.class);
        // The override must follow startActivity so that it applies to this transition.
        fragment.getActivity().overridePendingTransition(R.anim.anim_bottom_in,
                R.anim.static_animation);
    }
}
