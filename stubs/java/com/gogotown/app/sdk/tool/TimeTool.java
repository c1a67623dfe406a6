// Stand-in for the maker's SDK class TimeTool: a timestamp string for file names.
package com.gogotown.app.sdk.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeTool {
    public static String getTimeName(long time) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(time));
    }
}
