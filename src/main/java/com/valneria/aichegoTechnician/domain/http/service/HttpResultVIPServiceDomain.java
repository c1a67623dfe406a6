/*
 * Holds an ActionDomain, three strings, a list of VIPServiceDomain entries and a list of
 * PayTypeDomain entries in a nested DataDomain under data, beside the inherited api_status and
 * info.
 */
package com.valneria.aichegoTechnician.domain.http.service;

import com.valneria.aichegoTechnician.domain.profile.PayTypeDomain;
import com.valneria.aichegoTechnician.domain.profile.VIPServiceDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

public class HttpResultVIPServiceDomain extends HttpResultDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	public DataDomain data;

	public class DataDomain implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * action is the one field that DataDomain.toString does not print.
		 */
		public ActionDomain action;

		public String notice_info;

		public String page_title;

		public String title;

		public List<VIPServiceDomain> service_list;

		public List<PayTypeDomain> pay_way;

		@Override
		public String toString() {
			return "DataDomain [notice_info=" + notice_info + ", service_list=" + service_list + ", title=" + title
					+ ", page_title=" + page_title + ", pay_way=" + pay_way + "]";
		}

	}
}
