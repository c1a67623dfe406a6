/*
 * Builds the app's storage directory paths once, at class load, under a root made of the external
 * storage root and the package name. It also holds string key names and a no-network code. Loading
 * the class calls getStorageRoot and GoGoApp.getInstance(), so the app instance must be available
 * before any field here is first read.
 */
package com.valneria.aichegoTechnician.comm.constants;

import android.os.Environment;

import com.valneria.aichegoTechnician.android.app.GoGoApp;

import java.io.File;

public class StoragePaths {
	/**
	 * For example, with storage mounted at /storage/emulated/0 and package
	 * com.valneria.aichegoTechnician, rootDir is
	 * /storage/emulated/0/com.valneria.aichegoTechnician. Being static final, it keeps that value
	 * even if the mount state changes later.
	 */
	public static final String rootDir = getStorageRoot() + File.separator
			+ GoGoApp.getInstance().getPackageName();
	public static final String pdfDir = rootDir + "/pdf";
	public static final String imageDir = rootDir + "/Image";
	public static final String xutilsCacheDir = rootDir + "/XutilsCache";
	public static final String updateApkDir = rootDir + "/UpdateApk";
	public static final String logDir = rootDir + "/log";
	/**
	 * logFile is spelled out separately from logDir, so changing one of the two paths without the
	 * other puts the file outside that folder.
	 */
	public static final String logFile = rootDir + "/log/log.log";
	public static final String backupDir = rootDir + "/backup";
	public static String firstStartKey = "sp_guide_first_start";
	public static String uploadLogTimeKey = "sp_upload_log_time";
	public static String lastLocationKey = "sp_last_loaction";
	public static String lastAddressKey = "sp_last_address";
	
	public static String switchMsgKey = "sp_switch_msg";
	public static String switchDataKey = "sp_switch_data";
	public static String switchVideoKey = "sp_switch_video";
	
	public static String selectAddressIdKey = "sp_select_address_id";
	
	
	/**
	 * 设置的key
	 */
	public static String switchFunctionKey = "sp_switch_funcation";
	public static String imageQualityKey = "sp_image_quality";
	public static String switchIpKey = "sp_switch_ip";
	
	
	/**
	 * 街道id和名称
	 */
	public static String streetIdKey = "sp_street_id";
	public static String streetNameKey = "sp_street_name";
	
	/**
	 * 时长id和name
	 */
	public static String durationIdKey = "sp_durtion_id";
	public static String durationNameKey = "sp_durtion_name";
	
	/**
	 * 期限类型id和name
	 */
	public static String durationTypeIdKey = "sp_durtion_type_id";
	public static String durationTypeNameKey = "sp_durtion_type_name";
	
	/**
	 * 期限时间id和name
	 */
	public static String durationTimeIdKey = "sp_durtion_time_id";
	public static String durationTimeNameKey = "sp_durtion_time_name";
	
	
	
	public static String shareHelpKey = "sp_share_help";
	public static String homeHelpKey = "sp_home_help";
	public static String motherHelpKey = "sp_mother_help";
	public static String foodHelpKey = "sp_food_help";
	
	public static String logoImageKey = "sp_logo_image";
	public static int noNetworkCode = -10;
	public static String viewHeightKey = "view_height";
	public static String wxRegisterKey = "wxregister";
	
	public static String userNameKey = "sp_user_name";
	
	public static String isTestKey = "sp_is_test";
	
	
	/**
	 * Only the exact MEDIA_MOUNTED state selects the real external directory. Any other state,
	 * including mounted read-only, falls back to the literal path "/sdcard".
	 */
	public static String getStorageRoot() {
		String sdcardStatus = Environment.getExternalStorageState();
		String root;
		if (sdcardStatus.equals(Environment.MEDIA_MOUNTED))
			root = Environment.getExternalStorageDirectory().toString();
		else
			root = "/sdcard";
		return root;
	}
}
