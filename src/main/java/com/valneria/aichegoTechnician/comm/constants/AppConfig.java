package com.valneria.aichegoTechnician.comm.constants;

import com.valneria.aichegoTechnician.business.api.ApiUrls;

public class AppConfig extends ApiUrls{
	
	/**
	 * Replaces the static baseUrl inherited from ApiUrls for the whole process, and the start
	 * URL built on it.
	 */
	public static void setBaseUrl(String url) {
		baseUrl = url;
		mainUrl = url + mainPath;
	}

}
