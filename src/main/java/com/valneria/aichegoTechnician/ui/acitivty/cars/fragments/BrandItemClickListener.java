package com.valneria.aichegoTechnician.ui.acitivty.cars.fragments;

import android.view.View;

import com.valneria.aichegoTechnician.ui.acitivty.cars.CarSeriesActivity;

/**
 * Brand tap: moves CarSeriesActivity to fragment 2 (series) and shows the tapped brand. Under any other
 * host activity the tap does nothing.
 */
class BrandItemClickListener implements View.OnClickListener {
    private final int position;
    final BrandFragment.BrandAdapter adapter;

    BrandItemClickListener(BrandFragment.BrandAdapter brandadapter, int position) {
        adapter = brandadapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.fragment.getActivity() instanceof CarSeriesActivity) {
            CarSeriesActivity act = (CarSeriesActivity) adapter.fragment.getActivity();
            act.switchFragment(2,
                    adapter.fragment.brandList.get(position));
            act.showCarType(null);
            act.showBrand(adapter.fragment.brandList.get(position));
        }
    }
}
