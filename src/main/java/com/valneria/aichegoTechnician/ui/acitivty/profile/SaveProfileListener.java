package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.text.TextUtils;
import android.view.View;

import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.gogotown.app.sdk.domain.HttpResultDomain;
import com.gogotown.app.sdk.tool.ViewTool;

import java.util.HashMap;
import java.util.Map;

class SaveProfileListener implements View.OnClickListener {
	final EditProfileActivity activity;

	SaveProfileListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (ViewTool.isFastDoubleClick()) {
			return;
		}
		activity.nickname = activity.nicknameInput.getText().toString().trim();
		activity.age = activity.ageInput.getText().toString().trim();

		// nothing changed, just close
		if (activity.nickname.equals(activity.userInfo.username) && activity.headImgId == 0
				&& activity.age.equals(activity.userInfo.age + "")
				&& activity.brandIds.equals(activity.userInfo.user_tech_brand)) {
			activity.finish();
		} else if (TextUtils.isEmpty(activity.nickname)) {
			activity.showToast("昵称不能为空");
		} else if (TextUtils.isEmpty( activity.brandIds)) {
			activity.showToast("请选择擅长维修品牌");
		}  else {
			Map<String, String> values = new HashMap<String, String>();
			values.put("age", activity.age);
			values.put("signature", "");
			values.put("nickname", activity.nickname);
			values.put("user_tech_brand", activity.brandIds);
			// add head image id only when it needs to update
			if (activity.headImgId != 0) {
				values.put("headimg", activity.headImgId + "");
			}
			activity.setLoading(false);
			HttpRequester.request(HttpResultDomain.class, activity.submitAction.href, values, activity,
					12);
		}
	}
}
