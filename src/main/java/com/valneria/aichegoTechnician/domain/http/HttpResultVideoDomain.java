/*
 * Holds one page of VideoDomain items plus refresh and next_page actions in a nested DataDomain
 * under data, beside the api_status and info inherited from HttpResultDomain.
 */
package com.valneria.aichegoTechnician.domain.http;

import com.valneria.aichegoTechnician.domain.home.VideoDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

public class HttpResultVideoDomain extends HttpResultDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	public DataDomain data;

	@Override
	public String toString() {
		return "HttpResultVideoDomain [data=" + data + ", status=" + api_status + ", info=" + info + "]";
	}

	/**
	 * Because DataDomain is non-static, each instance keeps a link to its enclosing result, and
	 * serialization writes that result as well.
	 */
	public class DataDomain implements Serializable {

		private static final long serialVersionUID = 1L;

		public List<VideoDomain> list;
		public ActionDomain refresh;
		public ActionDomain next_page;

		@Override
		public String toString() {
			return "DataDomain [list=" + list + ", refresh=" + refresh + ", next_page=" + next_page + "]";
		}

	}
}
