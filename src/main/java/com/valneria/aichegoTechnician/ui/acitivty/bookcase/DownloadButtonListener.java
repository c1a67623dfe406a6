/*
 * Forwards each click on the view it is attached to into the download routine of the given
 * BookDetailActivity.
 */
package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.view.View;

class DownloadButtonListener implements View.OnClickListener {
    final BookDetailActivity activity;

    DownloadButtonListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.download();
    }
}
