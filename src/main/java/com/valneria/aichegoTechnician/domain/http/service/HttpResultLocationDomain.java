/*
 * Holds a list of LocationDomain entries, a single LocationDomain and an int status in a nested
 * DataDomain under data, alongside the inherited api_status and info.
 */
package com.valneria.aichegoTechnician.domain.http.service;

import com.valneria.aichegoTechnician.domain.base.LocationDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

public class HttpResultLocationDomain extends HttpResultDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	public DataDomain data;

	@Override
	public String toString() {
		return "HttpResultLogoUpdateDomain [data=" + data + ", status=" + api_status + ", info=" + info + "]";
	}

	public class DataDomain implements Serializable {

		private static final long serialVersionUID = 1L;

		public List<LocationDomain> site_list;
		public LocationDomain site;
		/**
		 * This is distinct from the enclosing result's inherited api_status, and each value is
		 * read from its own object.
		 */
		public int status;

		@Override
		public String toString() {
			return "DataDomain [site_list=" + site_list + ", site=" + site + "]";
		}

	}

}
