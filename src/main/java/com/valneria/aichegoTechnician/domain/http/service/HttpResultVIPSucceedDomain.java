/*
 * Holds a date string and two int flags, status and isNew, in a nested DataDomain under data.
 */
package com.valneria.aichegoTechnician.domain.http.service;

import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;

public class HttpResultVIPSucceedDomain extends HttpResultDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	public DataDomain data;

	public class DataDomain implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Kept as text, and nothing here parses it.
		 */
		public String date;
		public int status;
		public int isNew;

		@Override
		public String toString() {
			return "DataDomain [date=" + date + ", status=" + status + ", isNew=" + isNew + "]";
		}

	}

	@Override
	public String toString() {
		// Prints only data and leaves out the inherited api_status and info.
		return "HttpResultVIPSucceedDomain [data=" + data + "]";
	}
}
