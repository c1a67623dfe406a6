/*
 * Collects device and app facts into a DeviceInfoDomain: subscriber id, package name, version
 * code, model, OS release, MAC address, network type and screen size. Version code and name come
 * from PackageManager for the app's own package. When the lookup throws, they fall back to 0 and
 * "V1.0" respectively.
 */
package com.valneria.aichegoTechnician.comm.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.valneria.aichegoTechnician.android.app.GoGoApp;
import com.valneria.aichegoTechnician.domain.logo.DeviceInfoDomain;
import com.gogotown.app.sdk.tool.NetworkTool;
import com.gogotown.app.sdk.tool.ViewTool;

public class DeviceInfoHelper {

    public static DeviceInfoDomain buildDeviceInfo(Activity activity) {
        // The TelephonyManager reads below need the phone-state permission. Nothing here catches
        // exceptions, so any failure propagates to the caller.
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        tm.getDeviceId();//获取智能设备唯一编号
        String subscriberId = tm.getSubscriberId();
        String pkg_name = GoGoApp.getInstance().getPackageName();
        // The version code becomes a decimal string, which is "0" when the lookup failed.
        String version = getVersionCode(activity) + "";
        String model = Build.MODEL;
        String os_version = Build.VERSION.RELEASE;
        String mac = NetworkTool.getMac(activity);
        // The network type is an int from NetworkTool, turned into its decimal string.
        String net_type = NetworkTool.NetworkType(activity) + "";
        int screen_width = ViewTool.getWidth(activity);
        int screen_height = ViewTool.getHeight(activity);
        // The fourth constructor argument is a fixed 0. The arguments follow the constructor's
        // positional order, so reordering them silently swaps fields.
        return new DeviceInfoDomain(pkg_name, version, model, 0, os_version, subscriberId, mac, net_type, screen_width,
                screen_height);
    }

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        // "V1.0" is returned only when the lookup throws. A manifest without versionName can still
        // yield null.
        String versionName = "V1.0";
        try {
            //获取软件版本名称，对应AndroidManifest.xml下android:versionName
            versionName = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
