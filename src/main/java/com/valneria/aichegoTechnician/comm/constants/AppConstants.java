/*
 * Keeps process-wide mutable state as public static fields: paging and image size settings, login
 * and session values, cached device, user, location and update objects, boolean change flags, and
 * string key names. Nothing is final, so any code can overwrite a value for the whole process. The
 * fields go back to these initial values only when a new process loads the class.
 */
package com.valneria.aichegoTechnician.comm.constants;

import com.valneria.aichegoTechnician.domain.base.LocationDomain;
import com.valneria.aichegoTechnician.domain.base.UpdateAPPDomain;
import com.valneria.aichegoTechnician.domain.logo.DeviceInfoDomain;
import com.valneria.aichegoTechnician.domain.logo.UserInfoDomain;
import com.gogotown.app.sdk.domain.ActionDomain;

import java.util.List;

public class AppConstants {
	public static String lastQuery = "";
	public static int pageSize = 8;
	public static int startPage = 1;
	public static int thumbnailSize = 64;
	public static int imageMaxSize = 512;
	public static boolean isLoggedIn = false;
	/**
	 * Starts at -1, which is below every valid list index.
	 */
	public static int selectedIndex = -1;
	public static String sessionToken = "";
	/**
	 * deviceInfo, locationList, userInfo and updateInfo all start null, so code that reads them
	 * must check for null until they are assigned.
	 */
	public static DeviceInfoDomain deviceInfo = null;
	public static String defaultUpdateTime = "1437449459";
	public static List<LocationDomain> locationList = null;
	public static UserInfoDomain userInfo = null;
	public static UpdateAPPDomain updateInfo = null;
	
	/**
	 * 用户默认头像key
	 */
	public static String defaultAvatarKey = "user_default_avatar";
	public static String userAgreementKey = "user_agreement";
	public static String actionDomainKey = "ACTIONDOMAIN";
	public static String feedBackKey = "feed_back";
	public static String caseDetailKey = "case_detail";
	public static String changePwdKey = "change_pwd_byold";
	public static String aboutUsKey = "aboutus";
	/**
	 * 标题的key
	 */
	public static String EXTRA_TITLE = "EXTRA_TITILE";
	public static String httpResultKey = "HTTPRESULT";
	public static boolean hasNewMessage = false;
	public static boolean isUploading = false;
	public static boolean collectionsChanged = false;
	public static boolean caseCollectionsChanged = false;
	public static boolean videoCollectionsChanged = false;
	public static boolean profileEdited = false;
	public static boolean commentCountChanged = false;
	public static boolean caseListCommentsChanged = false;
	public static boolean videoListLoginChanged = false;
	public static boolean isPushEnabled = false;
	public static boolean isDebugMode = false;
	public static boolean isVideoPlaying =false;
	public static boolean downloadsChanged = false;
	/**
	 * 跳转到main的key
	 */
	public static String toMainKey = "to_MAIN";
	/**
	 * 跳转到home的key
	 */
	public static String toHomeKey = "to_home";
	
	/**
	 * activity需要开启activity的extra名字
	 */
	public static String startActivityExtra = "extra_startactivity";
	public static boolean isSearchMode = false;
	public static boolean isUpdateChecked = false;
	public static String defaultCode = "00";
	/**
	 * typeRecent, typeHot and typeFavorite are 1, 2 and 3; they must stay distinct for comparisons
	 * against them to tell the types apart.
	 */
	public static int typeRecent = 1;
	public static int typeHot = 2;
	public static int typeFavorite = 3;
	public static boolean isAutoLogin = false;
	/**
	 * Both actions start null and stay null until something assigns them, so reading them needs a
	 * null check.
	 */
	public static ActionDomain pendingAction = null;
	public static ActionDomain currentAction = null;
}
