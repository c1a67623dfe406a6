/*
 * Saves the edited profile. It reads the nickname and work age from the edit fields and finishes
 * the activity when nothing differs from the loaded user. Otherwise it checks the required fields
 * in order, then sends the changes through HttpRequester with request id 12, whose result is
 * delivered to the activity.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.text.TextUtils;
import android.view.View;

import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.gogotown.app.sdk.domain.HttpResultDomain;
import com.gogotown.app.sdk.tool.ViewTool;

import java.util.HashMap;
import java.util.Map;

class SaveProfileClickListener implements View.OnClickListener {

    final EditProfileActivity activity;

    SaveProfileClickListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clicks that ViewTool reports as a fast double click are ignored entirely, so a double
        // tap does not send two saves.
        if (!ViewTool.isFastDoubleClick()) {
            // 修改信息后，进行保存
            activity.nickname = activity.nameEdit.getText().toString().trim();
            activity.ageText = activity.workAgeEdit.getText().toString().trim();
            // fileId 0 means no new head image. Age is compared as text, so a stored age of 5
            // matches the field "5" but not "05".
            if (activity.nickname.equals(activity.user.nickname)
                    && activity.fileId == 0
                    && activity.ageText.equals(activity.user.age + "")
                    && activity.brandIds.equals(activity.user.user_tech_brand)
                    ) {
                // 如果没有进行修改则直接返回
                activity.finish();
            } else {
                // Only the first missing field is reported, checked in the order nickname, brand,
                // age.
                if (TextUtils.isEmpty(activity.nickname)) {
                    activity.showToast("昵称不能为空");
                } else if (TextUtils.isEmpty(activity.brandIds)) {
                    activity.showToast("请选择擅长维修品牌");
                } else if (TextUtils.isEmpty(activity.ageText)) {
                    activity.showToast("汽修工龄不能为空");
                } else {
                    //保存个人信息
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("age", activity.ageText);
                    param.put("signature", "");
                    param.put("nickname", activity.nickname);
                    param.put("user_tech_brand", activity.brandIds);
                    // headimg is sent only when a new image id exists, so an unchanged avatar is
                    // left out of the request.
                    if (activity.fileId != 0) {
                        param.put("headimg", activity.fileId + "");
                    }
                    // The loading indicator is shown before the request, and the activity's result
                    // handling for id 12 is where it can be cleared.
                    activity.showLoading(false);
                    HttpRequester.request(HttpResultDomain.class, activity.actionDomain, param, activity, 12);
                }
            }
        }
    }

}
