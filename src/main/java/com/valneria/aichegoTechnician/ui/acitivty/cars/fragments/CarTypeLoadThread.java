/*
 * Runs the car-type query for selectedInfo off the main thread, stores the result in loadedList,
 * then sends message 1 to the handler.
 */
package com.valneria.aichegoTechnician.ui.acitivty.cars.fragments;

class CarTypeLoadThread extends Thread {
    final CarTypeFragment fragment;

    CarTypeLoadThread(CarTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadedList = fragment.commDBDAO.getSeriesByBrandCategory(fragment.selectedInfo);
        fragment.mHandler.sendEmptyMessage(1);
    }
}
