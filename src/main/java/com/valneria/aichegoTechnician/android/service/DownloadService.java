/*
 * A started-only service with no work of its own: returning null from onBind means no client can
 * bind to it, so it runs only through startService.
 */
package com.valneria.aichegoTechnician.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by GoGoApp; keeps the process alive while PdfDownloadManager (static queue) downloads.
 */
public class DownloadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Null refuses every bind request.
		return null;
	}
}
