/*
 * Opens CarSeriesActivity when a brand row is tapped, passing the tapped brand plus the fragment's
 * whole brand list and section tables as extras.
 */
package com.valneria.aichegoTechnician.ui.acitivty.home.fragments;

import android.content.Intent;
import android.view.View;

import com.valneria.aichegoTechnician.ui.acitivty.cars.CarSeriesActivity;
import com.gogotown.app.sdk.tool.IntentTool;

import java.util.ArrayList;

class BrandClickListener implements View.OnClickListener {
    final HomePageFragment.BrandAdapter adapter;
    /**
     * Row index into the fragment's carList, captured when getView binds the row.
     */
    private final int position;

    BrandClickListener(HomePageFragment.BrandAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.getFragment().context,
                CarSeriesActivity.class);
        intent.putExtra("extra_select_data",
                adapter.getFragment().carList.get(position));
        // Each list is cast to ArrayList so it can go into an Intent extra; the cast throws
        // ClassCastException if a list is some other List type.
        intent.putExtra("extra_position_list_data",
                (ArrayList) adapter.getFragment().sectionPositions);
        intent.putExtra("extra_section_list_data",
                (ArrayList) adapter.getFragment().sectionTitles);
        intent.putExtra("extra_list_data",
                (ArrayList) adapter.getFragment().carList);
        IntentTool.startActivity(adapter.getFragment().getActivity(), intent);
    }
}
