/*
 * Holds a result whose data is a list of UploadFileDomain entries, printed by toString next to the
 * inherited api_status and info, with no nested class.
 */
package com.valneria.aichegoTechnician.domain.http.base;

import com.gogotown.app.sdk.domain.HttpResultDomain;
import com.gogotown.app.sdk.domain.UploadFileDomain;

import java.io.Serializable;
import java.util.List;

public class HttpResultBaseUploadFileDomain extends HttpResultDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<UploadFileDomain> data;

	@Override
	public String toString() {
		return "HttpResultLogoUpdateDomain [data=" + data + ", api_status=" + api_status + ", info=" + info + "]";
	}

}
