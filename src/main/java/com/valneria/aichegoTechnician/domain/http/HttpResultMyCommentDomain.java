/*
 * Wraps the reply listing the user's own comments: data holds CommentDomain entries plus refresh
 * and next-page actions.
 */
package com.valneria.aichegoTechnician.domain.http;

import com.valneria.aichegoTechnician.domain.base.CommentDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 我发表的评论
 */
public class HttpResultMyCommentDomain extends HttpResultDomain implements
		Serializable {

	/**
	 * Fixed version id for Java serialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Null until filled.
	 */
	public DataDomain data;

	/**
	 * A non-static inner class, so it needs an enclosing HttpResultMyCommentDomain instance to
	 * exist.
	 */
	public class DataDomain implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * 评论列表
		 */
		public List<CommentDomain> comment_list;
		/**
		 * 刷新
		 */
		public ActionDomain refresh;
		/**
		 * 下一页
		 */
		public ActionDomain next_page;

		@Override
		public String toString() {
			// Each comment is expanded through CommentDomain.toString.
			return "DataDomain [comment_list=" + comment_list + ", refresh="
					+ refresh + ", next_page=" + next_page + "]";
		}

	}

	@Override
	public String toString() {
		// Prints only data; the label reads HttpResultProfileDomain.
		return "HttpResultProfileDomain [data=" + data + "]";
	}
}
