/*
 * Holds one token string in a nested DataDomain under data, next to the inherited api_status and
 * info.
 */
package com.valneria.aichegoTechnician.domain.http.service;

import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;

public class HttpResultLogoTokenDomain extends HttpResultDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	public DataDomain data;

	@Override
	public String toString() {
		return "HttpResultLogoUpdateDomain [data=" + data + ", api_status=" + api_status + ", info=" + info + "]";
	}

	/**
	 * Defines no toString, so data prints as Object's default class name and hash.
	 */
	public class DataDomain implements Serializable {

		private static final long serialVersionUID = 1L;
		public String token;
	}
}
