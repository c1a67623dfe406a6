// Stand-in for the maker's SDK class SharedPreferencesTool: reads and writes single values in the app's preferences file.
package com.gogotown.app.sdk.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesTool {
    private static final String NAME = "gogotown_config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getSharedPreferences(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static String getSharedPreferences(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setEditor(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void setEditor(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
