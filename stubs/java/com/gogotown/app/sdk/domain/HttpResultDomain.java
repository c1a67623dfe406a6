// Stand-in for the maker's SDK class HttpResultDomain: the common reply envelope (api_status, info) of every server call.
package com.gogotown.app.sdk.domain;

import java.io.Serializable;

public class HttpResultDomain implements Serializable {
    private static final long serialVersionUID = 1L;
    public int api_status;
    public String info;
}
