// Stand-in for the maker's SDK class ViewTool: screen size, dp conversion, double-click guard, soft keyboard and title bar helpers.
package com.gogotown.app.sdk.tool;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class ViewTool {
    private static long lastClickTime;

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** True when called again within 500 ms of the previous call. */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public static void onHideInputSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        onHideInputSoftKeyboard(focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void onHideInputSoftKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Sets the title text; the left view runs the listener, or finishes the activity when it is null. */
    public static void setTitileInfo(final Activity activity, String title, View.OnClickListener leftListener,
            int titleViewId, int leftViewId) {
        ((TextView) activity.findViewById(titleViewId)).setText(title);
        View left = activity.findViewById(leftViewId);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(leftListener != null ? leftListener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
