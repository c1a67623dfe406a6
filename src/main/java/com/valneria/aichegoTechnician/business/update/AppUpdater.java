package com.valneria.aichegoTechnician.business.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.valneria.aichegoTechnician.comm.constants.StoragePaths;
import com.valneria.aichegoTechnician.domain.base.UpdateAPPDomain;
import com.valneria.aichegoTechnician.ui.dialog.DialogFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
		DialogFactory.showUploadDialog(context, "发现新版本 " + domain.version_string,
				domain.update_description, null, v -> download(domain), domain.is_force == 1);
	}

	private void download(final UpdateAPPDomain domain) {
		Toast.makeText(context, "正在下载新版本...", Toast.LENGTH_SHORT).show();
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			File apk = new File(StoragePaths.updateApkDir, "update_" + domain.version + ".apk");
			try {
				apk.getParentFile().mkdirs();
				HttpURLConnection conn = (HttpURLConnection) new URL(domain.link).openConnection();
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(apk);
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
				conn.disconnect();
				handler.post(() -> install(apk));
			} catch (IOException e) {
				e.printStackTrace();
				handler.post(() -> Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show());
			}
		}).start();
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
