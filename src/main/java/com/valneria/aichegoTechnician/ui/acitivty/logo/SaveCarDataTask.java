/*
 * Saves received car data in the background. It stores the server time as the next update time,
 * syncs the car rows, then releases the request's count via finishIfReady.
 */
package com.valneria.aichegoTechnician.ui.acitivty.logo;

class SaveCarDataTask implements Runnable {
    final LogoActivity activity;

    SaveCarDataTask(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.commDBDAO
                .saveUpdateTime(activity.carDataResult.current_time);
        activity.commDBDAO.syncCarInfos(activity.cardata);
        activity.finishIfReady();
    }
}
