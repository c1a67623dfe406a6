/*
 * Holds the server address strings as public static fields that other code reads and may reassign
 * at run time.
 */
package com.valneria.aichegoTechnician.business.api;

/**
 * Server addresses. The host is a setting (AppConfig.setBaseUrl); every other URL comes from the
 * server as action hrefs, so only the start endpoint is built here.
 */
public class ApiUrls {

	/** Placeholder host, with a trailing slash. */
	public static String defaultHost = "http://localhost:8080/";

	protected static final String mainPath = "api/main";

	/**
	 * Static fields initialize in textual order, so baseUrl starts out holding defaultHost's value
	 * when the class loads.
	 */
	public static String baseUrl = defaultHost;

	/** Start endpoint; follows baseUrl. */
	public static String mainUrl = baseUrl + mainPath;
}
