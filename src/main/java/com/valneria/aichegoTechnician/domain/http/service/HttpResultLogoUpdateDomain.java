/*
 * Holds app update information as one UpdateAPPDomain per platform, android and ios, in a nested
 * DataDomain under data.
 */
package com.valneria.aichegoTechnician.domain.http.service;

import com.valneria.aichegoTechnician.domain.base.UpdateAPPDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;

public class HttpResultLogoUpdateDomain extends HttpResultDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This class declares no toString, so printing the outer object uses whatever HttpResultDomain
	 * provides.
	 */
	public DataDomain data;

	public class DataDomain implements Serializable {

		private static final long serialVersionUID = 1L;

		public UpdateAPPDomain android;
		public UpdateAPPDomain ios;

		@Override
		public String toString() {
			return "DataDomain [android=" + android + ", ios=" + ios + "]";
		}

	}
}
