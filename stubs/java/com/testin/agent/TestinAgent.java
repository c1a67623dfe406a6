// Stand-in for the Testin crash/test agent: does nothing.
package com.testin.agent;

import android.content.Context;

public class TestinAgent {
    public static void init(Context context, String appKey, String channel) {
    }
}
