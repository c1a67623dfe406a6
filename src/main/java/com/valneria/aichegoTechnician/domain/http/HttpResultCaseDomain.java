/*
 * Wraps a case list reply: data holds a page of CaseDomain entries plus refresh and next-page
 * actions, alongside the inherited common result fields.
 */
package com.valneria.aichegoTechnician.domain.http;

import com.valneria.aichegoTechnician.domain.home.CaseDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 案例数据
 */
public class HttpResultCaseDomain extends HttpResultDomain implements
		Serializable {

	/**
	 * Fixed version id for Java serialization.
	 */
	private static final long serialVersionUID = 1L;

	public DataDomain data;

	/**
	 * A non-static inner class, so it needs an enclosing HttpResultCaseDomain instance to exist.
	 */
	public class DataDomain implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * The entries of one page; each CaseDomain here is read as a single entry.
		 */
		public List<CaseDomain> list;
		public ActionDomain refresh;
		public ActionDomain next_page;

		@Override
		public String toString() {
			return "DataDomain [list=" + list + ", refresh=" + refresh
					+ ", next_page=" + next_page + "]";
		}

	}

	@Override
	public String toString() {
		// Prints data followed by the inherited api_status and info.
		return "HttpResultCaseDomain [data=" + data + ", status=" + api_status
				+ ", info=" + info + "]";
	}

}
