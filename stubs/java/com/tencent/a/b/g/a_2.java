// Stand-in for the WeChat SDK's IWXAPI (obfuscated com.tencent.a.b.g.a_2): link to the WeChat app.
package com.tencent.a.b.g;

public interface a_2 {

    /** registerApp: registers appId with WeChat; false when WeChat cannot be reached. */
    boolean bd(String appId);

    /** sendReq (called by the pay SDK stand-in, not by the app): hands a pay request to WeChat. */
    boolean sendReq(com.tencent.a.b.f.a_2 req);
}
