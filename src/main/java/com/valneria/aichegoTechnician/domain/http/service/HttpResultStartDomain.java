/*
 * Holds a start-up payload in a nested DataDomain under data: an int role, ActionDomain lists for
 * actions and menu, a launch_ads image, per-platform SwitchFunctionDomain settings and a
 * ShareDomain.
 */
package com.valneria.aichegoTechnician.domain.http.service;

import com.valneria.aichegoTechnician.domain.logo.SwitchFunctionDomain;
import com.valneria.aichegoTechnician.domain.share.ShareDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;
import com.gogotown.app.sdk.domain.ImageDomain;

import java.io.Serializable;
import java.util.List;

public class HttpResultStartDomain extends HttpResultDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	public DataDomain data;

	public class DataDomain implements Serializable {

		private static final long serialVersionUID = 1L;

		public int role;
		public List<ActionDomain> actions;
		/**
		 * launch_ads is left out of DataDomain.toString, so it never shows in the printed form.
		 */
		public ImageDomain launch_ads;
		public List<ActionDomain> menu;
		public SwitchFunctionDomain ios_switch_info;
		public SwitchFunctionDomain android_switch_info;
		public ShareDomain globalShare;

		@Override
		public String toString() {
			return "DataDomain [role=" + role + ", actions=" + actions + ", menu=" + menu + ", ios_switch_info="
					+ ios_switch_info + ", android_switch_info=" + android_switch_info + ", globalShare=" + globalShare
					+ "]";
		}

	}
}
