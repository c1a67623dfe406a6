/*
 * Opens BookListActivity for a tapped car type row. The captured entry travels as the
 * extra_car_type extra, and IntentTool starts the activity with the fragment's context.
 */
package com.valneria.aichegoTechnician.ui.acitivty.cars.fragments;

import android.content.Intent;
import android.view.View;

import com.valneria.aichegoTechnician.domain.car.CarInfomationDomain;
import com.valneria.aichegoTechnician.ui.acitivty.cars.BookListActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class CarTypeItemClickListener implements View.OnClickListener {
    final CarTypeFragment.CarTypeAdapter adapter;
    private final CarInfomationDomain info;

    CarTypeItemClickListener(CarTypeFragment.CarTypeAdapter carTypeAdapter, CarInfomationDomain info) {
        adapter = carTypeAdapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.context, BookListActivity.class);
        // putExtra takes the entry as a Serializable or Parcelable value, so the receiver gets it
        // back through the same key.
        intent.putExtra("extra_car_type", info);
        IntentTool.startActivity(adapter.fragment.context, intent);
    }
}
