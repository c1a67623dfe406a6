// Stand-in for the WeChat SDK's PayReq (obfuscated com.tencent.a.b.f.a_2): a payment request.
package com.tencent.a.b.f;

public class a_2 {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
