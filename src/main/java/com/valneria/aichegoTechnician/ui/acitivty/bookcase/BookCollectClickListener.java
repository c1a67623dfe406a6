/*
 * Decides what one tap on the book button does, using state the activity holds at tap time: the
 * login flag, then collected, then downloading and the unLoadPdf list. Requests are reported back
 * through the activity's own handleHttpResult.
 */
package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.view.View;

import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.ui.dialog.DialogFactory;
import com.gogotown.app.sdk.domain.HttpResultDomain;
import com.gogotown.app.sdk.tool.ViewTool;

/**
 * Main book button. It adds the book to the library, and once the book is collected it abandons,
 * resumes or opens the download.
 */
class BookCollectClickListener implements View.OnClickListener {
    final BookDetailActivity activity;

    BookCollectClickListener(BookDetailActivity bookDetailActivity) {
        this.activity = bookDetailActivity;
    }

    @Override
    public void onClick(View view) {
        if (AppConstants.isLoggedIn) {
            // Rapid repeat taps are dropped, so the request or dialog is not triggered twice.
            if (!ViewTool.isFastDoubleClick()) {
                // collected is checked first, so a collected book never reaches the collect
                // request below.
                if (this.activity.collected) {
                    if (this.activity.downloading) {
                        // The abandon dialog is built once and cached. Later taps only reshow it,
                        // so its message keeps the title from the first build.
                        if (this.activity.dialog == null) {
                            this.activity.dialog = DialogFactory.showTwoButtonDialog(this.activity.context, null, "是否放弃下载《" + this.activity.bookData.title + "》", "取消", "放弃下载", new DismissDownloadDialogClickListener(this), new AbandonDownloadClickListener(this), false);
                        } else {
                            this.activity.dialog.show();
                        }
                    } else if (this.activity.unLoadPdf != null && this.activity.unLoadPdf.size() > 0) {
                        // A non-empty unLoadPdf list sends the tap to beforeDownload; only a null
                        // or empty list opens the book.
                        this.activity.beforeDownload();
                    } else {
                        this.activity.openBook(true);
                    }
                } else if (this.activity.bookData.collection_button == null) {
                    // When the server gave no collect action, only a toast is shown and no request
                    // is made.
                    this.activity.showToast("暂不能存入资料库");
                } else {
                    this.activity.showLoading(false);
                    // The reply reaches the activity's handleHttpResult on the main thread, with
                    // REQUEST_BOOK_COLLECT as the id; the loading view shown just before is left
                    // for that handler to close.
                    HttpRequester.request(HttpResultDomain.class, this.activity.bookData.collection_button, null, this.activity, BookDetailActivity.REQUEST_BOOK_COLLECT);
                }
            }
        } else {
            // When isLoggedIn is false, only the login prompt is shown.
            DialogFactory.showTwoButtonDialog(this.activity.context, null, "亲~登录后将资料存入资料库随时随地轻松阅读!", "继续浏览", "登录", null, new CollectLoginClickListener(this), false);
        }
    }
}
