/*
 * Closes the car series activity on click; initData attaches it to the exit button, which
 * showCarType makes visible.
 */
package com.valneria.aichegoTechnician.ui.acitivty.cars;

import android.view.View;

class CarSeriesExitClickListener implements View.OnClickListener {

    CarSeriesExitClickListener(CarSeriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    final CarSeriesActivity activity;
}
