/*
 * A lazily created, process-wide singleton whose init step takes a Context and starts nothing.
 */
package com.valneria.aichegoTechnician.business.service;

import android.content.Context;

/**
 * App-scope service set-up, called once from GoGoApp.onCreate.
 */
public class ServiceManager {

	private static ServiceManager instance;

	/**
	 * synchronized, so concurrent first calls still create one instance.
	 */
	public static synchronized ServiceManager getInstance() {
		if (instance == null) {
			instance = new ServiceManager();
		}
		return instance;
	}

	/** Nothing to start: the download service is started by GoGoApp itself. */
	public void init(Context context) {
	}
}
