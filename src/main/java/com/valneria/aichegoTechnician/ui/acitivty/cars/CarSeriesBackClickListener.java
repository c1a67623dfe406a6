/*
 * Closes the car series activity on click; showBrand attaches it to the brand header's back
 * button.
 */
package com.valneria.aichegoTechnician.ui.acitivty.cars;

import android.view.View;

class CarSeriesBackClickListener implements View.OnClickListener {

    CarSeriesBackClickListener(CarSeriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();

    }

    final CarSeriesActivity activity;
}
