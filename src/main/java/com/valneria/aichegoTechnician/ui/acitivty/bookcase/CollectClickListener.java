/*
 * Toggles the case's collected state. A stored collection_status of 1 sends a cancel request
 * (service 12), and any other value sends an add request (11). The reply goes to the activity's
 * handleHttpResult.
 */
package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.view.View;

import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.gogotown.app.sdk.domain.HttpResultDomain;

class CollectClickListener implements View.OnClickListener {

		final CaseDetailActivity activity;

		CollectClickListener(CaseDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if (activity.cancel_collection == null  || activity.add_collection == null) {
				activity.showToast("暂时无法收藏");
				return;
			}

			if (activity.caseDetail.data.collection_status == 1) {// 1收藏状态，0非收藏状态
				HttpRequester.request(HttpResultDomain.class, activity.cancel_collection, null, activity, 12);
			} else {
				HttpRequester.request(HttpResultDomain.class, activity.add_collection, null, activity, 11);
			}
			// The icon stays unclickable until the reply re-enables it, so taps in between send
			// nothing.
			v.setClickable(false);
		}
	}
