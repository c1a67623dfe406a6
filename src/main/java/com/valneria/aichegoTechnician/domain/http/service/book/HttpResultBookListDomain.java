/*
 * Holds one page of BookDomain items with refresh and next_page actions in a nested DataDomain
 * under data, in the same shape as the video list result.
 */
package com.valneria.aichegoTechnician.domain.http.service.book;

import com.valneria.aichegoTechnician.domain.home.BookDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

public class HttpResultBookListDomain extends HttpResultDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	public DataDomain data;

	/**
	 * As a non-static inner class, each instance is bound to an enclosing
	 * HttpResultBookListDomain.
	 */
	public class DataDomain implements Serializable {

		private static final long serialVersionUID = 1L;
		public List<BookDomain> list;
		public ActionDomain refresh;
		public ActionDomain next_page;

		@Override
		public String toString() {
			return "DataDomain [list=" + list + ", refresh=" + refresh + ", next_page=" + next_page + "]";
		}

	}

}
