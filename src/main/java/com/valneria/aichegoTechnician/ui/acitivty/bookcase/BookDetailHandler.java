/*
 * Turns messages for a book detail screen into calls on that screen. The menu-update message shows
 * the detail and hides progress. Message 14 updates the download button, clears
 * AppConstants.isVideoPlaying and closes the loading dialog. The values 0, 1 and -1 show share
 * failure, success and cancel toasts.
 */
package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.os.Handler;
import android.os.Message;

import com.valneria.aichegoTechnician.comm.constants.AppConstants;

/**
 * 图书详情界面的消息处理，含分享结果提示
 */
class BookDetailHandler extends Handler {

		final BookDetailActivity activity;

		BookDetailHandler(BookDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case BookDetailActivity.MSG_UPDATE_MENU:
					activity.showBookDetail();
					activity.hideProgress();
					break;
				case 14:
					activity.updateDownloadButton(true);
					AppConstants.isVideoPlaying = false;
					activity.dismissLoadingDialog();
					break;
				case 0:
					activity.showToast("分享失败");
					break;
				case 1:
					activity.showToast("分享成功");
					break;
				case -1:
					activity.showToast("分享取消");
					break;
			}
		}
	}
