/*
 * Opens SearchActivity when the attached view is clicked, using the context of the
 * CarSeriesActivity given at construction, the same path BookSearchClickListener takes from the
 * book list.
 */
package com.valneria.aichegoTechnician.ui.acitivty.cars;

import android.view.View;

import com.valneria.aichegoTechnician.ui.acitivty.search.SearchActivity;
import com.gogotown.app.sdk.tool.IntentTool;

	/*
	 * 选择车系品牌等相关信息的监听事件,跳入到SearchActivity页面.
	 * 
	 * @see SearchActivity
	 * 
	 * @see CarSeriesActivity
	 */

class CarSeriesSearchListener implements View.OnClickListener {
        final CarSeriesActivity activity;

        CarSeriesSearchListener(CarSeriesActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The context is read only when the click happens, so the activity's context field
            // must already be set.
            IntentTool.startActivity(activity.context, SearchActivity.class);
        }

    }
