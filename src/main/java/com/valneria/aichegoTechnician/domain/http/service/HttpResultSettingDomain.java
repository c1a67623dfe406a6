/*
 * Holds a fixed set of five ActionDomain entries in a nested DataDomain under data, and the outer
 * toString prints it beside the inherited api_status and info.
 */
package com.valneria.aichegoTechnician.domain.http.service;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;

public class HttpResultSettingDomain extends HttpResultDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	public DataDomain data;

	@Override
	public String toString() {
		return "HttpResultLogoUpdateDomain [data=" + data + ", api_status=" + api_status + ", info=" + info + "]";
	}

	/**
	 * Defines no toString, so data appears in the outer string as a class name and hash code.
	 */
	public class DataDomain implements Serializable {

		private static final long serialVersionUID = 1L;

		public ActionDomain change_mobile;
		public ActionDomain score;
		public ActionDomain feed_back;
		public ActionDomain aboutus;
		public ActionDomain change_pwd_byold;

	}

}
