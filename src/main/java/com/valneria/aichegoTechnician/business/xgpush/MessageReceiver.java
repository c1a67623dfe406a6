/*
 * Receives callbacks from the Tencent XG push SDK. Most callbacks only log a success or failure
 * line through LogHelper under TAG. The notification-click callback is the one that changes app
 * state: it stores an ActionDomain in the shared static AppConstants.pendingAction, where other
 * code can read it. onTextMessage reads an optional "key" field from the message's custom JSON and
 * logs it. Callbacks that check for a null context or message return early without logging.
 */
package com.valneria.aichegoTechnician.business.xgpush;

import android.content.Context;
import android.util.Log;

import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.gogotown.app.sdk.business.log.LogHelper;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.GsonUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push SDK invokes each callback. None of them returns a value, so their results reach the app
 * only through logging or through the shared pendingAction field.
 */
public class MessageReceiver extends XGPushBaseReceiver {
    private static final String TAG = "TPushReceiver";

    /**
     * Left empty, so a shown notification produces neither a log line nor a state change.
     */
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        // A null context skips logging entirely, as in the tag and register callbacks below.
        if (context == null) {
            return;
        }
        String text = "";
        // An errorCode of 0 means success in each of these callbacks. Any other value, including a
        // negative one, is appended to the failure text.
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        LogHelper.d(TAG, text);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            // tagName is wrapped in quotes in the log text. A null tagName is concatenated as the
            // word null rather than throwing.
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        LogHelper.d(TAG, text);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        LogHelper.d(TAG, text);
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Action type 0 is treated as opened and 2 as cleared. Any other value leaves text empty.
        if (message.getActionType() == 0L) {
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == 2L) {
            text = "通知被清除 :" + message;
        }
        // Only for an opened notification, the custom content is parsed as JSON into an ActionDomain.
        // A null or empty string, or a parse that yields null, leaves AppConstants.pendingAction unchanged.
        String custom = message.getCustomContent();
        if (message.getActionType() == 0L && custom != null && custom.length() != 0) {
            //存放进入页面的action信息
            ActionDomain actionDomain = GsonUtil.toDomain(custom, ActionDomain.class);
            LogHelper.i("System.out", custom);
            if (actionDomain != null) {
                LogHelper.i("System.out", actionDomain.toString());
                // Overwrites any earlier pending action, so only the action from the most recently
                // opened notification is kept.
                AppConstants.pendingAction = actionDomain;
            }
        }
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            // On success the text is built from message's toString, and the token is read only on
            // this branch.
            text = message + "注册成功";
            // 在这里拿token
            message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        LogHelper.d(TAG, text);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // message.toString() is called before any check, so message must not be null here.
        String text = "收到消息:" + message.toString();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Custom content is parsed as JSON, and only a non-null "key" field is read and logged.
        // That field goes through android Log, not LogHelper. For example, {"key":"abc"} logs "get
        // custom value:abc", while {} or {"key":null} logs nothing extra. Malformed JSON is caught
        // with its stack trace printed, and the received-message log below still runs.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(TAG, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LogHelper.d(TAG, text);
    }
}
