/*
 * Application subclass that sets up the whole process at start-up and exposes itself and its
 * context through static getters. onCreate stores the instance and application context, creates
 * storage folders, starts the download service and ServiceManager, and in debug builds starts an
 * observer service and may replace the API base URL from preferences. It then initialises the
 * book-reader settings, cache, media and fonts, preallocates heap, and registers itself as a
 * settings listener. It applies the current settings once and finally sets readyFlag. exitIfIdle
 * can end the process once no books are open.
 */
package com.valneria.aichegoTechnician.android.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;

import com.valneria.aichegoTechnician.android.service.DownloadService;
import com.valneria.aichegoTechnician.android.service.ObserveActivityService;
import com.valneria.aichegoTechnician.business.core.BusinessManager;
import com.valneria.aichegoTechnician.business.service.ServiceManager;
import com.valneria.aichegoTechnician.business.api.ApiUrls;
import com.valneria.aichegoTechnician.comm.constants.AppConfig;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.constants.StoragePaths;
import com.valneria.aichegoTechnician.database.AppDataStore;
import com.gogotown.app.sdk.business.log.LogHelper;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;

import java.io.File;

import org.ebookdroid.EBookDroidVersion;
import org.ebookdroid.common.bitmaps.BitmapManager;
import org.ebookdroid.common.bitmaps.ByteBufferManager;
import org.ebookdroid.common.cache.CacheManager;
import org.ebookdroid.common.settings.AppSettings;
import org.ebookdroid.common.settings.BackupSettings;
import org.ebookdroid.common.settings.LibSettings;
import org.ebookdroid.common.settings.SettingsManager;
import org.ebookdroid.common.settings.listeners.IAppSettingsChangeListener;
import org.ebookdroid.common.settings.listeners.IBackupSettingsChangeListener;
import org.ebookdroid.common.settings.listeners.ILibSettingsChangeListener;
import org.ebookdroid.ui.library.RecentActivityController;
import org.emdev.BaseDroidApp;
import org.emdev.common.backup.BackupManager;
import org.emdev.common.filesystem.MediaManager;
import org.emdev.common.fonts.FontManager;
import org.emdev.ui.gl.GLConfiguration;
import org.emdev.utils.concurrent.Flag;

public class GoGoApp extends BaseDroidApp implements
        IAppSettingsChangeListener, IBackupSettingsChangeListener, ILibSettingsChangeListener {

    /**
     * Set as the very last step of onCreate, so once it is set every initialisation step before it
     * has completed.
     */
    public static final Flag readyFlag = new Flag();
    public static EBookDroidVersion version;

    private String dataDir, tempDir;
    /**
     * Both static holders stay null until onCreate runs, so getInstance and getContext return null
     * if called earlier.
     */
    private static GoGoApp instance;
    private BusinessManager businessManager;
    private static Context mContext;
    private MediaPlayer mMediaPlayer;
    private Activity activity = null;

    public static GoGoApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * The one app-wide player, created on first use and returned in whatever state it is in.
     */
    public MediaPlayer getMediaPlayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        return mMediaPlayer;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 初试化参数等
        instance = this;
        // The application context lives as long as the process, so static code such as
        // DatabaseHelper.getInstance can keep it.
        mContext = getApplicationContext();
        // 目录创建
        initStorageDirs();
        // 业务初始化
        businessManager = BusinessManager.getInstance();

        // The logged-in flag is derived only from whether a user is stored locally. It is never
        // cleared here.
        if(null != AppDataStore.getInstance(mContext).getUser()){
            AppConstants.isLoggedIn = true;
        }
        // 启动下载服务
        Intent downloadService = new Intent(mContext, DownloadService.class);
        startService(downloadService);

        // 服务初始化
        ServiceManager.getInstance().init(getApplicationContext());

        // 更新域名地址
        if (LogHelper.isDebug) {
            Intent observeActivityService = new Intent(mContext, ObserveActivityService.class);
            mContext.startService(observeActivityService);
            // Reads a saved host that falls back to defaultHost. The base URL is changed only when
            // the saved value differs from the default.
            String ip = SharedPreferencesTool.getSharedPreferences(mContext,
                    StoragePaths.switchIpKey, ApiUrls.defaultHost);
            if (!ApiUrls.defaultHost.equals(ip)) {
                AppConfig.setBaseUrl(ip);
            }
        }

        // APP_VERSION_CODE comes from BaseDroidApp. The resulting version is kept statically for
        // reader code.
        version = EBookDroidVersion.get(APP_VERSION_CODE);
        SettingsManager.init(this);
        CacheManager.init(this);
        MediaManager.init(this);
        initFonts();
        // Must run after SettingsManager.init, because it reads the current AppSettings.
        preallocateHeap(AppSettings.current().heapPreallocate);
        SettingsManager.addListener(this);
        // The two handlers are called by hand with null old settings and diff to apply the
        // start-up values. This works because neither handler reads those arguments.
        // onLibSettingsChanged is not called this way because it dereferences diff.
        onAppSettingsChanged(null, AppSettings.current(), null);
        onBackupSettingsChanged(null, BackupSettings.current(), null);
        // Stencil buffers are required on real devices and not on the emulator.
        GLConfiguration.stencilRequired = !IS_EMULATOR;
        readyFlag.set();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 清除内存占用
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        super.onLowMemory();
        BitmapManager.clear("on Low Memory: ");
        ByteBufferManager.clear("on Low Memory: ");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SettingsManager.onTerminate();
        MediaManager.onTerminate(this);
    }

    public BusinessManager getBusinessManager() {
        return businessManager;
    }

    /**
     * Folders are created only when "<external storage>/<package name>" already exists as a
     * directory. For example, that directory gains "data" and "temp" subfolders. Otherwise dataDir
     * and tempDir stay null.
     */
    public void initStorageDirs() {
        String storageRoot = Environment.getExternalStorageDirectory() + File.separator;
        File ext = new File(storageRoot + getPackageName());
        if (ext.exists() && ext.isDirectory()) {
            File data = new File(
                    ext.getAbsolutePath() + File.separator + "data");
            if (!data.exists() || !data.isDirectory()) {
                data.mkdirs();
            }

            File temp = new File(ext.getAbsolutePath() + File.separator + "temp");
            if (!temp.exists() || !temp.isDirectory()) {
                temp.mkdirs();
            }
            dataDir = data.getAbsolutePath();
            tempDir = temp.getAbsolutePath();
            Log.d("ceshi", data.getAbsolutePath());
            Log.d("ceshi", temp.getAbsolutePath());
        }
    }

    /**
     * APP_STORAGE is provided by BaseDroidApp.
     */
    public static void initFonts() {
        FontManager.init(APP_STORAGE);
    }

    @Override
    public void onAppSettingsChanged(final AppSettings oldSettings, final AppSettings newSettings,
            final AppSettings.Diff diff) {
        // bitmapSize is an exponent, so a value of 8 gives a part size of 1 << 8 = 256.
        ByteBufferManager.setPartSize(1 << newSettings.bitmapSize);
        // Switches the app locale to the language chosen in settings.
        setAppLocale(newSettings.lang);
    }

    @Override
    public void onBackupSettingsChanged(final BackupSettings oldSettings,
            final BackupSettings currentSettings, final BackupSettings.Diff diff) {
        BackupManager.setMaxNumberOfAutoBackups(currentSettings.maxNumberOfAutoBackups);
    }

    @Override
    public void onLibSettingsChanged(final LibSettings oldSettings,
            final LibSettings currentSettings, final LibSettings.Diff diff) {
        // The cache moves only when its location actually changed. The second argument is false on
        // the first notification, true afterwards.
        if (diff.isCacheLocationChanged()) {
            CacheManager.setCacheLocation(currentSettings.cacheLocation, !diff.isFirstTime());
        }
    }

    public static void attachContext(final Context context) {
    }

    /**
     * All three conditions must hold before exiting. System.exit ends the process without further
     * lifecycle callbacks, so onTerminate is called by hand first to let SettingsManager and
     * MediaManager shut down.
     */
    public static void exitIfIdle(final boolean confirmed) {
        if (confirmed && !SettingsManager.hasOpenedBooks() && !RecentActivityController.working
                .get()) {
            if (instance != null) {
                instance.onTerminate();
            }
            Log.i(APP_NAME, "Application finished");
            System.exit(0);
        }
    }

    /**
     * Tries to allocate size megabytes in one array, then one megabyte less on each failure,
     * stopping at the first success. For example, with size 64 it tries 64 MB, then 63 MB, and so
     * on down to 1 MB. The array is dropped right away, so only the heap growth remains. The
     * return value is always null.
     */
    private static Object preallocateHeap(final int size) {
        if (size > 0) {
            Log.i(APP_NAME, "Trying to preallocate " + size + "Mb");
            for (int i = size; i > 0; i--) {
                try {
                    final byte[] bytes = new byte[i * 1024 * 1024];
                    bytes[size - 1] = (byte) size;
                    Log.i(APP_NAME, "Preallocated " + i + "Mb");
                    return null;
                } catch (OutOfMemoryError e) {
                } catch (IllegalArgumentException e) {
                }
            }
            Log.i(APP_NAME, "Heap preallocation failed");
        } else {
            Log.i(APP_NAME, "No heap preallocation");
        }
        return null;
    }
}
