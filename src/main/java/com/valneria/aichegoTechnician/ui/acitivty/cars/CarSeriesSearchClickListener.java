/*
 * Opens SearchActivity through IntentTool using the car series activity's context; initTitle
 * attaches it to the title text, so tapping the title starts a search.
 */
package com.valneria.aichegoTechnician.ui.acitivty.cars;

import android.view.View;

import com.valneria.aichegoTechnician.ui.acitivty.search.SearchActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class CarSeriesSearchClickListener implements View.OnClickListener {

    CarSeriesSearchClickListener(CarSeriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        IntentTool.startActivity(activity.context, SearchActivity.class);
    }

    final CarSeriesActivity activity;
}
