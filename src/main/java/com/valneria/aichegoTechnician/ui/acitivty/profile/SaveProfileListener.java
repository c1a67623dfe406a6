/*
 * On save, checks the edited nickname, work age and brand ids. If something changed, it sends them
 * with the optional new head image id through HttpRequester and shows a loading indicator
 * meanwhile.
 */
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
		// Taps in quick succession are ignored, so one save sends only one request.
		if (ViewTool.isFastDoubleClick()) {
			return;
		}
		activity.nickname = activity.nameEdit.getText().toString().trim();
		activity.ageText = activity.workAgeEdit.getText().toString().trim();

		// nothing changed, just close
		if (activity.nickname.equals(activity.user.username) && activity.fileId == 0
				&& activity.ageText.equals(activity.user.age + "")
				&& activity.brandIds.equals(activity.user.user_tech_brand)) {
			// Unchanged means the nickname, age and brand id string match the loaded user and
			// fileId is 0, meaning no new image.
			activity.finish();
		} else if (TextUtils.isEmpty(activity.nickname)) {
			activity.showToast("昵称不能为空");
		} else if (TextUtils.isEmpty( activity.brandIds)) {
			activity.showToast("请选择擅长维修品牌");
		}  else {
			Map<String, String> values = new HashMap<String, String>();
			values.put("age", activity.ageText);
			// signature is always sent empty.
			values.put("signature", "");
			values.put("nickname", activity.nickname);
			values.put("user_tech_brand", activity.brandIds);
			// add head image id only when it needs to update
			if (activity.fileId != 0) {
				// When fileId is 0 there is no new image, so headimg is left out of the request.
				values.put("headimg", activity.fileId + "");
			}
			activity.showLoading(false);
			HttpRequester.request(HttpResultDomain.class, activity.actionDomain, values, activity,
					12);
		}
	}
}
