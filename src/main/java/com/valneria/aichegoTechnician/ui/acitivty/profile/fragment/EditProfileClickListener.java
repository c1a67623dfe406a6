/*
 * Opens the profile editor when the user taps. The change-info action is looked up in the
 * fragment's action list and passed to EditProfileActivity, which is started for a result. Taps do
 * nothing while the fragment's actions are still null.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.content.Intent;
import android.view.View;

import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.ui.acitivty.profile.EditProfileActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;

class EditProfileClickListener implements View.OnClickListener {
    final ProfileFragment profileFragment;

    /**
     * 编辑个人信息
     */
    EditProfileClickListener(ProfileFragment fragment) {
        profileFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (profileFragment.actions != null) {
            // The matching action goes to the editor under actionDomainKey.
            ActionDomain changeInfoAction = ActionNames.findActionByRel(profileFragment.actions, ActionNames.changeInfoAction);
            Intent intent = new Intent(profileFragment.getActivity(), EditProfileActivity.class);
            intent.putExtra(AppConstants.actionDomainKey, changeInfoAction);
            // Request code 10 marks the result that comes back from the editor.
            IntentTool.startActivityForResult(profileFragment.getActivity(), intent, 10);
        }
    }
}
