// Stand-in for the maker's SDK class IntentTool: starts activities, passing an ActionDomain under the extra "ACTIONDOMAIN".
package com.gogotown.app.sdk.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gogotown.app.sdk.domain.ActionDomain;

public class IntentTool {
    /** Same value as the app's AppConstants.actionDomainKey, which every receiving screen reads. */
    private static final String ACTION_DOMAIN_KEY = "ACTIONDOMAIN";

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, new Intent(context, cls));
    }

    public static void startActivity(Context context, Class<?> cls, ActionDomain action) {
        startActivity(context, new Intent(context, cls).putExtra(ACTION_DOMAIN_KEY, action));
    }

    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
