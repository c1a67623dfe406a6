// Stand-in for the WeChat SDK's IWXAPI (obfuscated com.tencent.a.b.g.a_2): link to the WeChat app.
package com.tencent.a.b.g;

public interface a_2 {

    /** registerApp: registers appId with WeChat; false when WeChat cannot be reached. */
    boolean bd(String appId);
}
