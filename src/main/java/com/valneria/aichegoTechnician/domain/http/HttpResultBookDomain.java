/*
 * Wraps an e-book list reply: it inherits the common result fields from HttpResultDomain and adds
 * data, which holds the books plus the refresh and next-page actions.
 */
package com.valneria.aichegoTechnician.domain.http;

import com.valneria.aichegoTechnician.domain.home.BookDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 电子书
 */
public class HttpResultBookDomain extends HttpResultDomain implements
		Serializable {

	/**
	 * Fixed version id for Java serialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Null until filled; callers should check it before reading list.
	 */
	public DataDomain data;

	/**
	 * A non-static inner class, so each DataDomain holds a reference to an enclosing
	 * HttpResultBookDomain and must be created through one, as outer.new DataDomain().
	 */
	public class DataDomain implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<BookDomain> list;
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
		// Appends the inherited api_status and info after data; the label reads
		// HttpResultCaseDomain.
		return "HttpResultCaseDomain [data=" + data + ", status=" + api_status
				+ ", info=" + info + "]";
	}

}
