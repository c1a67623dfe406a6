/*
 * Ties the shared ImageLoader's pause and resume to the scroll state of the grid, so fast
 * scrolling does not start new thumbnail loads.
 */
package com.valneria.aichegoTechnician.ui.acitivty.base.photo;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Pauses thumbnail loading while the photo grid flings and resumes it once the grid slows down.
 */
class PhotoScrollListener implements AbsListView.OnScrollListener {
    final PhotoFragment fragment;

    PhotoScrollListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        ImageLoader loader = ImageLoader.getInstance();
        // Nothing is done until the global ImageLoader has been initialized, so the grid can
        // scroll safely before setup.
        if (!loader.isInited()) {
            return;
        }
        // Only a fling pauses loading; both idle and touch scrolling resume it.
        if (scrollState == SCROLL_STATE_FLING) {
            loader.pause();
        } else {
            loader.resume();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
