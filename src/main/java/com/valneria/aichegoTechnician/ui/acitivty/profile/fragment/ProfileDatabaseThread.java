/*
 * Caches the undownloaded books and updates the download status off the calling thread, then posts
 * message 15 so the fragment's handler builds or redraws the grid.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

class ProfileDatabaseThread extends Thread {

    final ProfileDatabaseFragment fragment;

    ProfileDatabaseThread(ProfileDatabaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.cacheUndownloaded(fragment.bookList);
        // 更新下载状态
        fragment.updateDownloadStatus();
        fragment.mHandler.sendEmptyMessage(15);
    }
}
