/*
 * A plain Serializable holder of seven string fields with no logic; the fixed serialVersionUID
 * keeps its serialized form stable.
 */
package com.valneria.aichegoTechnician.domain.profile;

import java.io.Serializable;

/**
 * WeChat pay order fields sent by the server, copied one to one into the WeChat PayReq.
 */
public class WeixinPayDomain implements Serializable {

    private static final long serialVersionUID = 1L;

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
