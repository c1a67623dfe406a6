/*
 * Wraps the home page reply, whose data currently holds only a list of slide banners.
 */
package com.valneria.aichegoTechnician.domain.http;

import com.gogotown.app.sdk.domain.HttpResultDomain;
import com.gogotown.app.sdk.domain.SlideDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据
 */
public class HttpResultHomePageDomain extends HttpResultDomain implements
		Serializable {
	/**
	 * Fixed version id for Java serialization.
	 */
	private static final long serialVersionUID = 1L;
	public DataDomain data;

	/**
	 * A non-static inner class bound to an enclosing HttpResultHomePageDomain instance.
	 */
	public class DataDomain implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Slide items; may be null when the reply has none.
		 */
		public List<SlideDomain> ad;

		@Override
		public String toString() {
			return "DataDomain [ad=" + ad + "]";
		}

	}

	@Override
	public String toString() {
		// Prints only data, not the inherited status fields.
		return "HttpResultHomePageDomain [data=" + data + "]";
	}
}
