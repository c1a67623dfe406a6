/*
 * Fetches the brand's entries from the database off the main thread, replaces seriesList with
 * them, then posts message 1 for SeriesHandler.
 */
package com.valneria.aichegoTechnician.ui.acitivty.cars.fragments;

class SeriesLoadThread extends Thread {
    final SeriesFragment fragment;

    SeriesLoadThread(SeriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.seriesList = fragment.commDBDAO.getCategoriesByBrand(fragment.brandInfo);
        fragment.mHandler.sendEmptyMessage(1);
    }
}
