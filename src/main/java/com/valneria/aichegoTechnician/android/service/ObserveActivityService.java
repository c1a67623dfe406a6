/*
 * A second started-only service with no code of its own; onBind returns null, so it can only be
 * started, never bound.
 */
package com.valneria.aichegoTechnician.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by GoGoApp; debug-only companion service (started when LogHelper.isDebug).
 */
public class ObserveActivityService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
