/*
 * Holds the app's action names and a few related keys as public static strings, and looks actions
 * up by name in a list of ActionDomain. The fields are not final, so any code can reassign them
 * for the whole process. findActionByRel walks the list in order and returns the first entry whose
 * rel equals the given string exactly, or null when there is nothing to search or no match.
 */
package com.valneria.aichegoTechnician.comm.constants;

import android.text.TextUtils;

import com.gogotown.app.sdk.domain.ActionDomain;

import java.util.List;

public class ActionNames {
	public static String wxPayResultAction = "com.valneria.aichegoTechnician.action.wxpay.result";
	public static String forceUpdateAction = "com.valneria.daigou.action.app.forceupdata";
	public static String updateZipAction = "gogo.index.update.zip";
	public static String updateSubscribeAction = "gogo.index.update.subscribe";
	public static String updateAppAction = "gogo.index.update.app";
	public static String updateFrameAction = "gogo.index.update.frame";
	
	
	
	
	
	
	public static String verifyCodeType = "425";
	
	
	
	
	/**
	 * Matching is a plain equals, so findActionByRel finds one of these values only when an
	 * entry's rel has exactly the same characters and case.
	 */
	public static String forgetPasswordAction = "user.forget_password";
	public static String shareRedirectAction = "redirect.share";
	public static String homeRedirectAction = "redirect.home";
	public static String backRedirectAction = "redirect.back";
	public static String urlRedirectAction = "redirect.url";
	public static String mainUpdateAction = "main.update";
	public static String logoutAction = "user.logout";
	public static String carDataAction = "car.data";
	public static String loginAction = "user.login";
	public static String requestTokenAction = "main.request_token";
	public static String verifyPhoneAction = "main.verify_phone";
	public static String html5ErrorAction = "html5.error";
	public static String registerAction = "user.register";
	public static String mainHomeAction = "main.home";
	public static String userHomeAction = "user.home";
	public static String caseListAction = "case.list";
	public static String videoListAction = "video.list";
	public static String documentListAction = "document.list";
	public static String userAgreementAction = "user.agreement";
	public static String mainSearchAction = "main.search";
	public static String openServiceAction = "user.open_service";
	public static String lastUpdateTimeKey = "last_update_time";
	public static String changeMobileAction = "user.change_mobile";
	public static String myMessageAction = "user.my_message";
	public static String pictureUploadAction = "user.picture_upload";

	public static String myDocumentAction = "user.my_document";
	public static String myCollectionCaseAction = "user.my_collection_case";
	public static String myCollectionVideoAction = "user.my_collection_video";
	public static String myCommentMessageAction = "user.my_comment_message";
	public static String changeInfoAction = "user.change_info";
	public static String changeAvatarAction = "user.change_avatar";
	public static String changePwdByOldAction = "user.change_pwd_byold";
	public static String feedBackAction = "user.feed_back";
	public static String aboutUsAction = "user.aboutus";
	public static String relationKeywordAction = "main.relation_keyword";
	public static String caseDetailAction = "case.detail";
	public static String videoPlayAction = "video.play";
	public static String documentDetailAction = "document.detail";
	public static String cancelCaseCollectionAction ="case.cancel_collection";
	public static String cancelVideoCollectionAction ="video.cancel_collection";
	public static String cancelDocumentCollectionAction ="document.cancel_collection";
	public static String userSettingAction = "user.setting";
	public static String caseCommentListAction = "case.comment_list";

	
	/**
	 * Returns null in four cases: rel null or empty, list null, list empty, or no entry matching.
	 * With duplicates the earliest wins: for entries [a, b] that both have rel "case.list",
	 * passing caseListAction returns a.
	 */
	public static ActionDomain findActionByRel(List<ActionDomain> actionDomains, String rel) {
		ActionDomain actionDomain = null;
		// TextUtils.isEmpty treats null and "" alike, and passing this check guarantees rel is
		// non-null for the equals call in the loop.
		if(!TextUtils.isEmpty(rel)) {
			if(actionDomains != null && actionDomains.size()> 0){
				for(ActionDomain action : actionDomains){
					// Calling equals on rel, not on action.rel, means an entry whose rel is null
					// simply does not match; a null entry in the list would still throw a
					// NullPointerException when its rel is read.
					if(rel.equals(action.rel)){
						actionDomain = action;
						break;
					}
				}
			}
		}
		return actionDomain;
	}
}
