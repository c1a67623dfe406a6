/*
 * Wraps the reply for a case detail page: the case id, a comment count, a 1/0 collection flag,
 * actions for the HTML page, adding a comment, the comment list, collecting and uncollecting, and
 * the share data.
 */
package com.valneria.aichegoTechnician.domain.http;

import com.valneria.aichegoTechnician.domain.share.ShareDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;

/**
 * 案例数据
 */
public class HttpResultCaseDetailDomain extends HttpResultDomain implements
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
	 * A non-static inner class bound to an enclosing HttpResultCaseDetailDomain instance.
	 */
	public class DataDomain implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * 案例的id号
		 */
		public int case_id;

		/**
		 * 评论数
		 */
		public int comment_number;

		/**
		 * 收藏状态，1表示收藏：0表示非收藏
		 */
		public int collection_status;

		/**
		 * html页面
		 */
		public ActionDomain html;

		/**
		 * 添加评论
		 */
		public ActionDomain add_case_comment;

		/**
		 * 评论列表
		 */
		public ActionDomain comment_list;

		/**
		 * 添加收藏
		 */
		public ActionDomain add_collection;

		/**
		 * 取消收藏
		 */
		public ActionDomain cancel_collection;

		/**
		 * 分享，share数据
		 */
		public ShareDomain share;

		@Override
		public String toString() {
			// comment_number and share are not printed.
			return "DataDomain [case_id=" + case_id + ", collection_status="
					+ collection_status + ", html=" + html
					+ ", add_case_comment=" + add_case_comment
					+ ", comment_list=" + comment_list + ", add_collection="
					+ add_collection + ", cancel_collection="
					+ cancel_collection + "]";
		}

	}

	@Override
	public String toString() {
		// Adds the inherited api_status and info after data.
		return "HttpResultCaseDomain [data=" + data + ", status=" + api_status
				+ ", info=" + info + "]";
	}

}
