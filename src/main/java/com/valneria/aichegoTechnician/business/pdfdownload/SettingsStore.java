/*
 * Reads and writes two app settings in shared preferences through a helper tool: a WeChat
 * registration flag and a logo image string. Each setting is stored under a key constant from
 * StoragePaths.
 */
package com.valneria.aichegoTechnician.business.pdfdownload;

import android.content.Context;

import com.valneria.aichegoTechnician.comm.constants.StoragePaths;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;

/**
 * 本地缓存设置
 */
public class SettingsStore {
	/**
	 * 设置是否注册到微信
	 */
	public static void setWxRegistered(Context mContext, boolean wxRegister) {
		SharedPreferencesTool.setEditor(mContext, StoragePaths.wxRegisterKey,
				wxRegister);
	}

	/**
	 * 是否注册到微信
	 */
	public static boolean isWxRegistered(Context mContext) {
		// Returns false when the flag has never been stored.
		return SharedPreferencesTool.getSharedPreferences(mContext,StoragePaths.wxRegisterKey, false);
	}
	
	/**
	 * 设置图片缓存
	 */
	public static void setLogoImage(Context mContext,String imageStr) {
		SharedPreferencesTool.setEditor(mContext, StoragePaths.logoImageKey, imageStr);
	}
	
	/**
	 * 显示图片
	 */
	public static String getLogoImage(Context mContext) {
		return SharedPreferencesTool.getSharedPreferences(mContext, StoragePaths.logoImageKey, "");
	}
}
