// Stand-in for EBookDroid's BaseDroidApp: application base that fills the reader's app-wide facts.
package org.emdev;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

import java.io.File;
import java.util.Locale;

public class BaseDroidApp extends Application {
    public static String APP_NAME;
    public static int APP_VERSION_CODE;
    public static File APP_STORAGE;
    public static boolean IS_EMULATOR;
    private static Application app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        APP_NAME = getPackageManager().getApplicationLabel(getApplicationInfo()).toString();
        try {
            APP_VERSION_CODE = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            APP_VERSION_CODE = 0;
        }
        File ext = getExternalFilesDir(null);
        APP_STORAGE = ext != null ? ext : getFilesDir();
        IS_EMULATOR = "sdk".equals(Build.PRODUCT) || "google_sdk".equals(Build.PRODUCT)
                || Build.FINGERPRINT.startsWith("generic");
    }

    /** Switches the app to language lang; empty or null keeps the system language. */
    public static void setAppLocale(String lang) {
        if (lang == null || lang.length() == 0) {
            return;
        }
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.setLocale(locale);
        app.getResources().updateConfiguration(config, app.getResources().getDisplayMetrics());
    }
}
