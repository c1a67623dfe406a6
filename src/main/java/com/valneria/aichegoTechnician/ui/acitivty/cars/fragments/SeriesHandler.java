/*
 * Main-thread half of SeriesFragment's load. On message 1 it attaches a new SeriesAdapter the
 * first time and notifies the existing one after that; the load thread has already placed the data
 * in seriesList.
 */
package com.valneria.aichegoTechnician.ui.acitivty.cars.fragments;

import android.os.Handler;
import android.os.Message;

class SeriesHandler extends Handler {
    final SeriesFragment fragment;

    SeriesHandler(SeriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (fragment.adapter == null) {
                fragment.adapter = fragment.new SeriesAdapter();
                fragment.listView.setAdapter(fragment.adapter);
            } else {
                fragment.adapter.notifyDataSetChanged();
            }

        }
        super.handleMessage(msg);
    }
}
