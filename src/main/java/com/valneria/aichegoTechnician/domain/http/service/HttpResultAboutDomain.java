package com.valneria.aichegoTechnician.domain.http.service;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;

public class HttpResultAboutDomain extends HttpResultDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	public DataDomain data;

	@Override
	public String toString() {
		return "HttpResultLogoUpdateDomain [data=" + data + ", api_status=" + api_status + ", info=" + info + "]";
	}

	/**
	 * As a non-static inner class, it can only be created through an enclosing
	 * HttpResultAboutDomain instance, and serialization writes that instance too.
	 */
	public class DataDomain implements Serializable {

		private static final long serialVersionUID = 1L;

		public ActionDomain aichego_brief;
		public ActionDomain aichego_phone;
		public String copyright;

		@Override
		public String toString() {
			return "DataDomain [aichego_brief=" + aichego_brief + ", aichego_phone=" + aichego_phone + ", copyright="
					+ copyright + "]";
		}

	}

}
