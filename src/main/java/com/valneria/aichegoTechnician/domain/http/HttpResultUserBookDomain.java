/*
 * Wraps the reply for the user's e-books: a page of BookDomain entries, refresh and next-page
 * actions, and one cancel-collection action kept at the page level rather than per book.
 */
package com.valneria.aichegoTechnician.domain.http;

import com.valneria.aichegoTechnician.domain.home.BookDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 我的电子书
 */
public class HttpResultUserBookDomain extends HttpResultDomain implements
		Serializable {

	/**
	 * Fixed version id for Java serialization.
	 */
	private static final long serialVersionUID = 1L;

	public DataDomain data;

	/**
	 * A non-static inner class bound to an enclosing HttpResultUserBookDomain instance.
	 */
	public class DataDomain implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * 取消收藏
		 */
		public ActionDomain cancel_collection;
		
		/**
		 * Books compare by document_id, so a set built from this list drops repeated ids.
		 */
		public List<BookDomain> list;
		public ActionDomain refresh;
		public ActionDomain next_page;

		@Override
		public String toString() {
			// Prints each book through BookDomain.toString, then the three actions.
			return "DataDomain [list=" + list + ", refresh=" + refresh
					+ ", next_page=" + next_page + ", cancel_collection="
					+ cancel_collection + "]";
		}
		
	}

	@Override
	public String toString() {
		// Prints only data, not the inherited status fields.
		return "HttpResultUserBookDomain [data=" + data + "]";
	}
	
}
