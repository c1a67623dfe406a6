/*
 * Runs a version update in a chain of steps: it shows a dialog, downloads the APK file to local
 * storage, then sends an install intent. Each step is started from the previous step's callback.
 */
package com.valneria.aichegoTechnician.business.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.valneria.aichegoTechnician.comm.constants.StoragePaths;
import com.valneria.aichegoTechnician.domain.base.UpdateAPPDomain;
import com.valneria.aichegoTechnician.ui.dialog.DialogFactory;
import com.gogotown.app.sdk.business.html.HttpResultTool;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;

/**
 * Offers a newer version; on "ok" downloads the APK from the domain's link into
 * StoragePaths.updateApkDir and hands it to the package installer.
 */
public class AppUpdater {

	private final Context context;

	public AppUpdater(Context context) {
		this.context = context;
	}

	/** A forced update (is_force 1) has no "later" button and cannot be cancelled. */
	public void startUpdate(final UpdateAPPDomain domain) {
		// The confirm button starts download with the same domain; the last argument turns the
		// dialog into a forced one when is_force equals 1.
		DialogFactory.showUpdateDialog(context, "发现新版本 " + domain.version_string,
				domain.update_description, null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						download(domain);
					}
				}, domain.is_force == 1);
	}

	private void download(final UpdateAPPDomain domain) {
		Toast.makeText(context, "正在下载新版本...", Toast.LENGTH_SHORT).show();
		// The file name follows the version; for example, version 12 gives update_12.apk inside
		// updateApkDir.
		File apk = new File(StoragePaths.updateApkDir, "update_" + domain.version + ".apk");
		// A fresh copy each time: the download would otherwise resume an existing file.
		apk.delete();
		HttpResultTool.baseDownload(domain.link, apk.getPath(), null, new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> response) {
				// response.result is the downloaded file, which is handed straight to the
				// installer.
				install(response.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A failure only shows a toast. Nothing retries, so a new update has to be started
				// again.
				Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// FLAG_ACTIVITY_NEW_TASK lets the installer start even when context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
