package com.valneria.aichegoTechnician.ui.acitivty.home.fragments;

import android.content.Intent;
import android.view.View;

import com.valneria.aichegoTechnician.domain.car.CarInfomationDomain;
import com.valneria.aichegoTechnician.ui.acitivty.cars.CarSeriesActivity;
import com.gogotown.app.sdk.tool.IntentTool;

import java.util.ArrayList;

class CarSeriesClickListener implements View.OnClickListener {
  final HomePageFragment.BrandAdapter adapter;
  private final HomePageFragment fragment;
  private final int position;

  CarSeriesClickListener(HomePageFragment.BrandAdapter brandAdapter, HomePageFragment fragment, int position) {
    this.adapter = brandAdapter;
    this.fragment = fragment;
    this.position = position;
  }

  /**
   * Passes the tapped brand and the full section tables, which BrandFragment reads back under the
   * same keys. The casts hold for the section lists because initData creates them as ArrayList.
   * carList must also be an ArrayList for its cast to hold.
   */
  @Override public void onClick(View arg0) {
    Intent intent = new Intent(fragment.context, CarSeriesActivity.class);
    intent.putExtra("extra_select_data", fragment.carList.get(position));
    intent.putExtra("extra_position_list_data",
        (ArrayList<Integer>) fragment.sectionPositions);
    intent.putExtra("extra_section_list_data",
        (ArrayList<String>) fragment.sectionTitles);
    intent.putExtra("extra_list_data",
        (ArrayList<CarInfomationDomain>) fragment.carList);
    IntentTool.startActivity(fragment.getActivity(), intent);
  }
}
