/*
 * A lazily created, process-wide singleton whose initialize step deliberately does nothing.
 */
package com.valneria.aichegoTechnician.business.core;

/**
 * Process-wide business layer, created by GoGoApp and initialized once from the start screen.
 */
public class BusinessManager {

	private static BusinessManager instance;

	/**
	 * synchronized, so two threads asking at the same moment still share one instance.
	 */
	public static synchronized BusinessManager getInstance() {
		if (instance == null) {
			instance = new BusinessManager();
		}
		return instance;
	}

	/**
	 * Nothing to set up: HttpRequester and the data store create what they need on first use.
	 */
	public void initialize() {
	}
}
