/*
 * Handles a tap on a series row. Under a CarSeriesActivity host, it switches to fragment 1 with
 * the tapped entry and shows that entry as the car type; under any other host it does nothing.
 */
package com.valneria.aichegoTechnician.ui.acitivty.cars.fragments;

import android.view.View;

import com.valneria.aichegoTechnician.ui.acitivty.cars.CarSeriesActivity;

class SeriesItemClickListener implements View.OnClickListener {
    final SeriesFragment.SeriesAdapter adapter;
    private final int position;

    SeriesItemClickListener(SeriesFragment.SeriesAdapter seriesadapter, int position) {
        adapter = seriesadapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.fragment.getActivity() instanceof CarSeriesActivity) {
            CarSeriesActivity act = (CarSeriesActivity) adapter.fragment.getActivity();
            act.switchFragment(1,
                    adapter.fragment.seriesList.get(position));
            act.showCarType(adapter.fragment.seriesList.get(position));
        }
    }
}
