/*
 * A click handler that uses package-visible activity fields and switchFragment, so it has to stay
 * in the same package as CarSeriesActivity.
 */
package com.valneria.aichegoTechnician.ui.acitivty.cars;

import android.view.View;

import com.valneria.aichegoTechnician.domain.car.CarInfomationDomain;

/**
 * Hides the type bar and exit button, then shows the series for the car stored at bind time.
 */
class CarTypeBackClickListener implements View.OnClickListener {

    private final CarInfomationDomain carInfo;

    CarTypeBackClickListener(CarSeriesActivity activity, CarInfomationDomain domain) {
        this.activity = activity;
        // Captured once at bind time, so later changes in the activity do not change which car is
        // passed on.
        carInfo = domain;
    }

    @Override
    public void onClick(View view) {
        activity.typeLayout.setVisibility(View.GONE);
        activity.exitButton.setVisibility(View.GONE);
        activity.switchFragment(2, carInfo);
    }

    final CarSeriesActivity activity;
}
