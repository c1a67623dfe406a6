/*
 * Holds the app id that UiHelper.registerWxAppIfNeeded passes on during registration.
 */
package com.valneria.aichegoTechnician.comm.config;

public class WxConfig {
    /**
     * 微信的appId
     */
    public static String wxAppId = "YOUR_WX_APP_ID";
}
