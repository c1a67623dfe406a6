/*
 * Wraps a related-questions reply: data holds the questions as plain strings, alongside the
 * inherited common result fields.
 */
package com.valneria.aichegoTechnician.domain.http;

import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 相关问题数据
 */
public class HttpResultRelationDomain extends HttpResultDomain implements
		Serializable {

	/**
	 * Fixed version id for Java serialization.
	 */
	private static final long serialVersionUID = 1L;
	public DataDomain data;

	/**
	 * A non-static inner class, so it needs an enclosing HttpResultRelationDomain instance to
	 * exist.
	 */
	public class DataDomain implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * 相关问题
		 */
		public List<String> list;

		@Override
		public String toString() {
			// Prints the list with List.toString, for example [a, b].
			return "DataDomain [list=" + list + "]";
		}

	}

	@Override
	public String toString() {
		// Appends the inherited api_status and info.
		return "HttpResultRelationDomain [data=" + data + ", status="
				+ api_status + ", info=" + info + "]";
	}

}
