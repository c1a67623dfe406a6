/*
 * Holds a single CommentDomain under comment_result in a nested DataDomain under data, beside the
 * inherited api_status and info.
 */
package com.valneria.aichegoTechnician.domain.http.service.book;

import com.valneria.aichegoTechnician.domain.base.CommentDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;

public class HttpResultCommentResultDomain extends HttpResultDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The outer class overrides no toString, so DataDomain.toString runs only when something
	 * prints data itself.
	 */
	public DataDomain data;

	public class DataDomain implements Serializable {

		private static final long serialVersionUID = 1L;
		public CommentDomain comment_result;

		@Override
		public String toString() {
			return "DataDomain [comment_result=" + comment_result + "]";
		}

	}

}
