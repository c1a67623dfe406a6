/*
 * Holds a result whose data is a bare string, printed by toString beside the inherited api_status
 * and info.
 */
package com.valneria.aichegoTechnician.domain.http.service;

import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;

public class HttpResultStringDomain extends HttpResultDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	public String data;

	@Override
	public String toString() {
		return "HttpResultLogoUpdateDomain [data=" + data + ", api_status=" + api_status + ", info=" + info + "]";
	}

}
