/*
 * Holds a single int userExist in a nested DataDomain under data, and toString prints only data.
 */
package com.valneria.aichegoTechnician.domain.http.service;

import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;

public class HttpResultVerifyCodeDomain extends HttpResultDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	public DataDomain data;

	public class DataDomain implements Serializable {

		/**
		 * Defaults to 0 when never assigned, and the code here gives its values no meaning.
		 */
		public int userExist;

		@Override
		public String toString() {
			return "DataDomain [userExist=" + userExist + "]";
		}

	}

	@Override
	public String toString() {
		return "HttpResultVerifyCodeDomain [data=" + data + "]";
	}

}
