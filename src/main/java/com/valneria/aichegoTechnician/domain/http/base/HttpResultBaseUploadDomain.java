/*
 * Wraps an upload reply in which the inherited api_status and info describe the call, while
 * HttpResultDataDomain under data carries its own status, info and action_status.
 */
package com.valneria.aichegoTechnician.domain.http.base;

import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;

public class HttpResultBaseUploadDomain extends HttpResultDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	public HttpResultDataDomain data;

	@Override
	public String toString() {
		return "HttpResultBaseUploadDomain [data=" + data + ", api_status=" + api_status + ", info=" + info + "]";
	}

	/**
	 * Inside this class, info names its own field, so the enclosing result's inherited info must
	 * be reached as HttpResultBaseUploadDomain.this.info.
	 */
	public class HttpResultDataDomain implements Serializable {
		public int status;
		public String info;
		public String action_status;

		@Override
		public String toString() {
			return "HttpResultDataDomain [status=" + status + ", info=" + info + ", action_status=" + action_status
					+ "]";
		}

	}

}
