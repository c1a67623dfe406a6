/*
 * Static helpers for the app's screens: title-bar setup, star ratings, random images, routing of
 * ActionDomain entries to Activities by their rel, central handling of request error codes,
 * external storage checks, and one-time WeChat registration. Routing and error handling share
 * state with other code through AppConstants.isLoggedIn and AppDataStore. Several methods assume
 * the activity's layout contains the shared title-bar views.
 */
package com.valneria.aichegoTechnician.comm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.pdfdownload.SettingsStore;
import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.database.AppDataStore;
import com.valneria.aichegoTechnician.comm.config.WxConfig;
import com.valneria.aichegoTechnician.ui.acitivty.bookcase.BookDetailActivity;
import com.valneria.aichegoTechnician.ui.acitivty.bookcase.CaseDetailActivity;
import com.valneria.aichegoTechnician.ui.acitivty.bookcase.CommentActivity;
import com.valneria.aichegoTechnician.ui.acitivty.login.LoginActivity;
import com.valneria.aichegoTechnician.ui.acitivty.profile.ChangePasswdActivity;
import com.valneria.aichegoTechnician.ui.acitivty.profile.ChangePhoneNumActivity;
import com.valneria.aichegoTechnician.ui.acitivty.profile.EditProfileActivity;
import com.valneria.aichegoTechnician.ui.acitivty.profile.VipActivity;
import com.valneria.aichegoTechnician.ui.acitivty.profile.settings.AboutActivity;
import com.valneria.aichegoTechnician.ui.acitivty.profile.settings.FeedbackActivity;
import com.valneria.aichegoTechnician.ui.acitivty.profile.settings.SettingsActivity;
import com.valneria.aichegoTechnician.ui.acitivty.tabhost.VideoPlayerAcitity;
import com.valneria.aichegoTechnician.ui.acitivty.tabhost.WebDetailActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;

import java.util.List;
import java.util.Random;

public class UiHelper {

    /**
     * Assumes the activity's layout includes tv_title_info. Otherwise findViewById returns null
     * and setText throws.
     */
    public static void setTitle(Activity activity, String title) {
        TextView tvTitle = (TextView) activity.findViewById(R.id.tv_title_info);
        tvTitle.setText(title);
    }

    /**
     * Makes iv_left visible and wires its click. A null listener falls back to finishing the
     * activity, so by default the back arrow closes the screen.
     */
    public static void setTitleWithBackButton(Activity activity, String title, View.OnClickListener leftBtnListener) {
        TextView tvTitle = (TextView) activity.findViewById(R.id.tv_title_info);
        tvTitle.setText(title);
        View ivLeft = activity.findViewById(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        if (leftBtnListener != null) {
            ivLeft.setOnClickListener(leftBtnListener);
        } else {
            ivLeft.setOnClickListener(new FinishOnClickListener(activity));
        }
    }
    /**
     * Each star is enabled when the rating exceeds its position minus one. For example, rating 3
     * enables stars 1–3 and disables 4–5, 0 or less disables all, and 5 or more enables all. Any
     * exception, such as one from a null star, is swallowed and leaves the later stars unchanged.
     */
    public static void setLevelStars(int rating, ImageView star1, ImageView star2, ImageView star3, ImageView star4,
                                     ImageView star5) {
        try {
            star1.setEnabled(rating > 0);
            star2.setEnabled(rating > 1);
            star3.setEnabled(rating > 2);
            star4.setEnabled(rating > 3);
            star5.setEnabled(rating > 4);
        } catch (Exception e) {
        }
    }

    public static void setRandomImage(ImageView view, int res1, int res2) {
        Random random = new Random();
        // nextInt(2) returns 0 or 1, so each resource is picked with equal chance.
        int pos = random.nextInt(2);
        if (pos == 0) {
            view.setImageResource(res1);
        } else {
            view.setImageResource(res2);
        }
    }


    /**
     * Returns true when a page was started or the back action finished the activity. A null action
     * or an unknown rel shows a toast and returns false. Each comparison calls equals on the
     * constant, so a null rel falls through to the unknown branch without throwing.
     */
    public static boolean openPage(Activity activity, ActionDomain action) {
        if (action == null) {
            Toast.makeText(activity, "暂无法进入该页面", Toast.LENGTH_SHORT).show();
            return false;
        }

        Intent intent;
        // The back action finishes the current activity instead of starting one, and still counts
        // as success.
        if (ActionNames.backRedirectAction.equals(action.rel)) {//返回上一页
            activity.finish();
        } else if (ActionNames.caseDetailAction.equals(action.rel)) {//案例详情
            IntentTool.startActivity(activity, CaseDetailActivity.class, action);
        } else if (ActionNames.documentDetailAction.equals(action.rel)) {//书籍详情
            IntentTool.startActivity(activity, BookDetailActivity.class, action);
        } else if (ActionNames.videoPlayAction.equals(action.rel)) {//视频播放
            IntentTool.startActivity(activity, VideoPlayerAcitity.class, action);
        } else if (ActionNames.userSettingAction.equals(action.rel)) {//设置首页
            IntentTool.startActivity(activity, SettingsActivity.class, action);
        } else if (ActionNames.openServiceAction.equals(action.rel)) {//vip
            // When isLoggedIn is false, the login screen is started first with a bottom-in
            // animation. VipActivity is started in either case.
            if (!AppConstants.isLoggedIn) {
                IntentTool.startActivity(activity, LoginActivity.class);
                activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.static_animation);
            }
            IntentTool.startActivity(activity, VipActivity.class, action);
        } else if (ActionNames.urlRedirectAction.equals(action.rel)) { //URL跳转
            // The web page also gets the page title as an extra; the other routes pass only the
            // action.
            intent = new Intent(activity, WebDetailActivity.class);
            intent.putExtra(AppConstants.EXTRA_TITLE, action.page_title);
            intent.putExtra(AppConstants.actionDomainKey, action);
            IntentTool.startActivity(activity, intent);
        } else if (ActionNames.caseCommentListAction.equals(action.rel)) {// 评论列表
            IntentTool.startActivity(activity, CommentActivity.class, action);
        } else if (ActionNames.changeMobileAction.equals(action.rel)) {// 更改手机号码
            intent = new Intent(activity, ChangePhoneNumActivity.class);
            intent.putExtra(AppConstants.actionDomainKey, action);
            // Started for a result with request code 13, while profile editing below uses 10. The
            // caller's onActivityResult must match these codes.
            IntentTool.startActivityForResult(activity, intent, 13);
        } else if (ActionNames.feedBackAction.equals(action.rel)) {// 反馈
            IntentTool.startActivity(activity, FeedbackActivity.class, action);
        } else if (ActionNames.changePwdByOldAction.equals(action.rel)) {// 更改密码
            IntentTool.startActivity(activity, ChangePasswdActivity.class, action);
        } else if (ActionNames.aboutUsAction.equals(action.rel)) {// 关于
            IntentTool.startActivity(activity, AboutActivity.class, action);
        } else if (ActionNames.changeInfoAction.equals(action.rel)) { // 修改个人信息
            intent = new Intent(activity, EditProfileActivity.class);
            intent.putExtra(AppConstants.actionDomainKey, action);
            IntentTool.startActivityForResult(activity, intent, 10);
        } else {
            Toast.makeText(activity, "暂无法进入该页面", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    public static boolean openPageByRel(Activity activity, List<ActionDomain> actions, String rel) {
        // Whatever findActionByRel returns, null included, goes to openPage, which toasts and
        // returns false on null.
        ActionDomain action = ActionNames.findActionByRel(actions, rel);
        return openPage(activity, action);
    }

    /**
     * 处理异常错误码
     *
     * @param errorCode 错误码
     * @param msg       错误信息
     */
    public static String handleErrorCode(Context context, int errorCode, Object msg) {
        // Shows a toast for the code and returns the message used. Codes 2 and 3 also clear
        // isLoggedIn, delete stored users and open login. Codes 48–50 ignore msg and use fixed
        // text.
        AppDataStore dataStore = AppDataStore.getInstance(context);
        // msg is cast to String, so a non-String msg throws ClassCastException. A null msg passes
        // the cast and gets the fallback text in cases 0, 2, 3 and the positive default.
        String errorMsg = (String) msg;
        switch (errorCode) {
            case 0:// 服务端报错码
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "服务器异常";
                }
                Toast.makeText(context, "" + errorMsg, Toast.LENGTH_SHORT).show();
                break;
            case 2://token认证失败
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "认证失效,请重新登录";
                }
                Toast.makeText(context, "" + errorMsg, Toast.LENGTH_SHORT).show();
                AppConstants.isLoggedIn = false;
                dataStore.deleteUsers();
                IntentTool.startActivity(context, LoginActivity.class);
                break;
            case 3: {// 用户账号被禁用的errorCode
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "账号已被屏蔽，请联系客服！服务热线：400-000-0000";
                }
                Toast.makeText(context, "" + errorMsg, Toast.LENGTH_SHORT).show();
                AppConstants.isLoggedIn = false;
                dataStore.deleteUsers();
                IntentTool.startActivity(context, LoginActivity.class);
                break;
            }
            case 48://解析异常
                errorMsg = "解析异常";
                Toast.makeText(context, "" + errorMsg, Toast.LENGTH_SHORT).show();
                break;
            case 49: //url为空
                errorMsg = "url为空";
                Toast.makeText(context, "" + errorMsg, Toast.LENGTH_SHORT).show();
                break;
            case 50: // 当前网络不可用
                errorMsg = "当前网络不可用";
                Toast.makeText(context, "" + errorMsg, Toast.LENGTH_SHORT).show();
                break;
            default:
                // Negative codes come from the network request itself. If an html5 error action is
                // stored, its href gets the code appended and opens in WebDetailActivity with no
                // toast, and the returned value stays the original msg. For example, with code -3,
                // href "err?a=1" becomes "err?a=1&error_code=-3" and "err" becomes
                // "err?error_code=-3".
                if (errorCode < 0) { // 网络请求过程中的错误
                    ActionDomain action = dataStore.getActionByRel(ActionNames.html5ErrorAction);
                    if (action == null) { //保护性代码防止出现exception
                        errorMsg = "服务器异常";
                        Toast.makeText(context, "" + errorMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        String href = action.href;
                        if (!TextUtils.isEmpty(href)) {
                            if (href.contains("?")) {
                                // The action returned by the data store is modified in place
                                // before it is put into the intent.
                                action.href = action.href + "&error_code=" + errorCode;
                            } else {
                                action.href = action.href + "?error_code=" + errorCode;
                            }
                        }
                        Intent wIntent = new Intent(context, WebDetailActivity.class);
                        wIntent.putExtra(AppConstants.actionDomainKey, action);
                        IntentTool.startActivity(context, wIntent);
                    }
                    break;
                }
                // 服务端报错码
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "服务器异常";
                }
                Toast.makeText(context, "" + errorMsg, Toast.LENGTH_SHORT).show();
                break;
        }

        return errorMsg;
    }

    public static boolean isSdCardAvailable() {
        // Requires mounted external storage and more than 50 MB free. Because && short-circuits,
        // getSdCardFreeMb runs only when the storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && getSdCardFreeMb() > 50) {
            return true;
        } else {
            return false;
        }
    }

    public static long getSdCardFreeMb() {
        String path = Environment.getExternalStorageDirectory().getPath();
        StatFs fileStats = new StatFs(path);
        long availableBlocks = fileStats.getAvailableBlocks();
        long block_size = fileStats.getBlockSize();
        // Both factors are long, so the product cannot overflow int, and the two divisions
        // truncate to whole megabytes. For example, 30000 blocks of 4096 bytes is 122,880,000
        // bytes, which gives 117.
        return availableBlocks * block_size / 1024 / 1024;
    }

    /**
     * The stored flag gates the call, so the app id is passed to iwxapi only until the flag is
     * set. The flag is written after the call, so an exception from the call leaves it unset and
     * the next invocation tries again.
     */
    public static void registerWxAppIfNeeded(Context context, com.tencent.a.b.g.a_2 iwxapi) {
        if (!SettingsStore.isWxRegistered(context)) {
            iwxapi.bd(WxConfig.wxAppId);
            SettingsStore.setWxRegistered(context, true);
        }
    }
}
