/*
 * Runnable that stores the fetched car data's timestamp and car list through the activity's DAO,
 * then lets the activity finish if ready.
 */
package com.valneria.aichegoTechnician.ui.acitivty.logo;

class CarDataSaveTask implements Runnable {
    final LogoActivity activity;

    CarDataSaveTask(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.commDBDAO.saveUpdateTime(activity.carDataResult.current_time);
        activity.commDBDAO.syncCarInfos(activity.cardata);
        activity.finishIfReady();
    }
}
