/*
 * Main-thread half of CarTypeFragment's load: on message 1 it appends loadedList, then attaches a
 * new CarTypeAdapter the first time or notifies the existing one.
 */
package com.valneria.aichegoTechnician.ui.acitivty.cars.fragments;

import android.os.Handler;
import android.os.Message;

class CarTypeHandler extends Handler {
    final CarTypeFragment fragment;

    CarTypeHandler(CarTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Appending rather than replacing keeps the catch-all entry first.
            fragment.displayList.addAll(fragment.loadedList);
            if (fragment.adapter == null) {
                fragment.adapter = fragment.new CarTypeAdapter();
                fragment.listView.setAdapter(fragment.adapter);
            } else {
                fragment.adapter.notifyDataSetChanged();
            }

        }
        super.handleMessage(msg);
    }
}
