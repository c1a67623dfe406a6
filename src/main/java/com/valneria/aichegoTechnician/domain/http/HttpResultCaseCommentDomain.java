/*
 * Wraps the reply for a case's comment page: a page title, a list of CommentDomain, refresh and
 * next-page actions, an action to post a comment, and the case's id, title and date for the
 * header.
 */
package com.valneria.aichegoTechnician.domain.http;

import com.valneria.aichegoTechnician.domain.base.CommentDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 案例评论数据
 */
public class HttpResultCaseCommentDomain extends HttpResultDomain implements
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
	 * A non-static inner class bound to an enclosing HttpResultCaseCommentDomain instance.
	 */
	public class DataDomain implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * 页面title
		 */
		public String page_title;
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
		/**
		 * 添加发布评论
		 */
		public ActionDomain add_case_comment;

		/**
		 * Plain int that stays 0 until assigned.
		 */
		public int case_id;
		/**
		 * 标题，头部显示
		 */
		public String title;
		/**
		 * 时间
		 */
		public String case_date;

		@Override
		public String toString() {
			// Prints every DataDomain field, with the comment list expanded through each
			// CommentDomain.toString.
			return "DataDomain [comment_list=" + comment_list + ", refresh="
					+ refresh + ", next_page=" + next_page
					+ ", add_case_comment=" + add_case_comment + ", page_title="
					+ page_title + ", case_id=" + case_id + ", title=" + title
					+ ", case_date=" + case_date + "]";
		}

	}

	@Override
	public String toString() {
		// Prints only data, not the inherited status fields; the label reads
		// HttpResultProfileDomain.
		return "HttpResultProfileDomain [data=" + data + "]";
	}
}
