/*
 * Wraps the reply to submitting an order for payment: data carries a raw payment string, a
 * WeixinPayDomain object, a list of actions and a single action.
 */
package com.valneria.aichegoTechnician.domain.http;

import com.valneria.aichegoTechnician.domain.profile.WeixinPayDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 提交订单(订单成功 支付页面数据以及支付成功跳转页面)
 */
public class HttpResultSubmitPayDomain extends HttpResultDomain implements
		Serializable {

	/**
	 * Fixed version id for Java serialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The field is named data but typed PayDataDomain; null until filled.
	 */
	public PayDataDomain data;

	/**
	 * A non-static inner class, so it needs an enclosing HttpResultSubmitPayDomain instance to
	 * exist.
	 */
	public class PayDataDomain implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * 支付数据
		 */
		public String paydata;

		/**
		 * 微信支付数据
		 */
		public WeixinPayDomain weixinPay;

		/**
		 * 多个动作
		 */
		public List<ActionDomain> actions;

		/**
		 * Single action; it is not included in toString.
		 */
		public ActionDomain action;

		@Override
		public String toString() {
			// Prints paydata, weixinPay and actions.
			return "PayDataDomain [paydata=" + paydata + ", weixinPay="
					+ weixinPay + ", actions=" + actions + "]";
		}

	}

	@Override
	public String toString() {
		return "HttpResultSubmitOrderDomain [data=" + data + "]";
	}
}
