// Stand-in for Tencent XG push's XGPushClickedResult: a notification the user opened or cleared.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushClickedResult extends XGPushTextMessage {
    private final long actionType;

    XGPushClickedResult(Intent intent) {
        super(intent);
        actionType = intent.getLongExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, 0L);
    }

    /** 0 opened, 2 cleared. */
    public long getActionType() {
        return actionType;
    }

    @Override
    public String toString() {
        return super.toString() + " actionType=" + actionType;
    }
}
