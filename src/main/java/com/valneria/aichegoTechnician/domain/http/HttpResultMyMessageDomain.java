/*
 * Wraps the reply for the user's messages: data holds a list of MessageDomain entries and one
 * action for loading more.
 */
package com.valneria.aichegoTechnician.domain.http;

import com.valneria.aichegoTechnician.domain.profile.MessageDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 我的消息
 */
public class HttpResultMyMessageDomain extends HttpResultDomain implements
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
	 * A non-static inner class bound to an enclosing HttpResultMyMessageDomain instance.
	 */
	public class DataDomain implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * 消息列表
		 */
		public List<MessageDomain> list;
		/**
		 * 更多消息
		 */
		public ActionDomain action;

		@Override
		public String toString() {
			// Prints action before list, with each message expanded through its own toString.
			return "DataDomain [action=" + action + ", list=" + list + "]";
		}

	}

	@Override
	public String toString() {
		// Prints only data; the label reads HttpResultProfileDomain.
		return "HttpResultProfileDomain [data=" + data + "]";
	}
}
