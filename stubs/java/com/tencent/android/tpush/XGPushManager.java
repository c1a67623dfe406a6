// Stand-in for Tencent XG push's XGPushManager: no push server; registration results and messages are broadcast to the app's receivers.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {

    /** Registers the device under account; the receivers get onRegisterResult(0) with a token tied to app and account. */
    public static void registerPush(Context context, String account) {
        // A name-based UUID of package and account, so one account always gets the same token,
        // while XG's token comes from its server.
        String token = UUID.nameUUIDFromBytes((context.getPackageName() + "/" + account).getBytes()).toString();
        deliver(context, new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_REGISTER)
                .putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token));
    }

    /** The receivers get onUnregisterResult(0). */
    public static void unregisterPush(Context context) {
        deliver(context, new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_UNREGISTER));
    }

    /**
     * Hands a push broadcast (action and extras as documented on XGPushBaseReceiver) to this app's receivers,
     * as the push service does; a missing action defaults to PUSH_MESSAGE.
     */
    public static void deliver(Context context, Intent intent) {
        if (intent.getAction() == null) {
            intent.setAction(XGPushBaseReceiver.ACTION_PUSH_MESSAGE);
        }
        intent.setPackage(context.getPackageName());
        if (XGPushConfig.debug) {
            Log.d("XGPush", "deliver " + intent + " " + intent.getExtras());
        }
        context.sendBroadcast(intent);
    }
}
