/*
 * Wraps a search reply: data holds one case result, one e-book result and one video result, plus a
 * feedback action. Each result object is a single domain instance whose own list and paging fields
 * can hold the matches of that kind.
 */
package com.valneria.aichegoTechnician.domain.http;

import com.valneria.aichegoTechnician.domain.home.BookDomain;
import com.valneria.aichegoTechnician.domain.home.CaseDomain;
import com.valneria.aichegoTechnician.domain.home.VideoDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;

/**
 * 搜索数据
 */
public class HttpResultSearchDomain extends HttpResultDomain implements
		Serializable {

	/**
	 * Fixed version id for Java serialization.
	 */
	private static final long serialVersionUID = 1L;
	public DataDomain data;

	/**
	 * A non-static inner class bound to an enclosing HttpResultSearchDomain instance.
	 */
	public class DataDomain implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * 案例
		 **/
		public CaseDomain case_result;
		/**
		 * 电子书
		 **/
		public BookDomain document_result;
		/**
		 * 视频
		 **/
		public VideoDomain video_result;
		/**
		 * 意见的action动作
		 **/
		public ActionDomain feedback;

		@Override
		public String toString() {
			// feedback is not printed.
			return "DataDomain [case_result=" + case_result
					+ ", document_result=" + document_result
					+ ", video_result=" + video_result + "]";
		}

	}

	@Override
	public String toString() {
		// Appends the inherited api_status and info.
		return "HttpResultSearchDomain [data=" + data + ", status=" + api_status
				+ ", info=" + info + "]";
	}

}
