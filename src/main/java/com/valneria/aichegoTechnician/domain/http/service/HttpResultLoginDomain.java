/*
 * Holds a login reply, a token string and a UserDomain, in a nested DataDomain under data.
 */
package com.valneria.aichegoTechnician.domain.http.service;

import com.valneria.aichegoTechnician.domain.logo.UserDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;

public class HttpResultLoginDomain extends HttpResultDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	public DataDomain data;

	@Override
	public String toString() {
		return "HttpResultLoginDomain [data=" + data + "]";
	}

	public class DataDomain implements Serializable {

		private static final long serialVersionUID = 1L;

		public String token;
		public UserDomain user;

		@Override
		public String toString() {
			return "DataDomain [token=" + token + ", user=" + user + "]";
		}

	}

}
