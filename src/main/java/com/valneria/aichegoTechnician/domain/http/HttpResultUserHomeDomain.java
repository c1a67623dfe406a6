/*
 * Wraps the reply for the user's home page: a UserDomain profile, a service-point count, two
 * service texts and a list of actions.
 */
package com.valneria.aichegoTechnician.domain.http;

import com.valneria.aichegoTechnician.domain.logo.UserDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 我的主页
 */
public class HttpResultUserHomeDomain extends HttpResultDomain implements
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
	 * A non-static inner class, so it needs an enclosing HttpResultUserHomeDomain instance to
	 * exist.
	 */
	public class DataDomain implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * 个人信息
		 */
		public UserDomain user;
		/**
		 * 服务点数
		 */
		public int service_power;
		/**
		 * 会员信息
		 */
		public String service_text;
		
		/**
		 * A second display text alongside service_text; it stays null when not set.
		 */
		public String service_text2;
		/**
		 * 多个动作
		 */
		public List<ActionDomain> actions;

		@Override
		public String toString() {
			// Prints the actions first and the user last.
			return "DataDomain [actions=" + actions + ", service_power="
					+ service_power + ", service_text=" + service_text
					+ ", service_text2=" + service_text2 + ", user=" + user
					+ "]";
		}

	}

	@Override
	public String toString() {
		// Prints only data, not the inherited status fields.
		return "HttpResultUserHomeDomain [data=" + data + "]";
	}
}
