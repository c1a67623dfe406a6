// The app as it is started here: GoGoApp with its own host setting (StoragePaths.switchIpKey, read in debug mode)
// pointed at the stand-in server named by the system property "standin.host", before GoGoApp.onCreate reads it.
// Robolectric keeps one JVM for many app starts, so each start first puts back the state a new process begins with.
package standin;

import android.os.Environment;

import com.gogotown.app.sdk.business.pay.PayTool;
import com.gogotown.app.sdk.business.log.LogHelper;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;
import com.valneria.aichegoTechnician.android.app.GoGoApp;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.database.AppDataStore;
import com.valneria.aichegoTechnician.database.DatabaseHelper;

import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class HostApp extends GoGoApp {
    private static Map<Field, Object> initialConstants;

    @Override
    public void onCreate() {
        freshProcess();
        // As on a device with its storage mounted, so the app's folders lie in this run's own external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String host = System.getProperty("standin.host");
        if (host != null) {
            LogHelper.isDebug = true;
            // StoragePaths.switchIpKey's value: StoragePaths can only load once GoGoApp.onCreate has run.
            SharedPreferencesTool.setEditor(this, "sp_switch_ip", host);
        }
        super.onCreate();
    }

    private static void freshProcess() {
        try {
            for (Class<?> single : new Class<?>[] {AppDataStore.class, DatabaseHelper.class}) {
                Field instance = single.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            // A test's paid payment is for its own run only.
            Field payNext = PayTool.class.getDeclaredField("payNext");
            payNext.setAccessible(true);
            payNext.set(null, false);
            if (initialConstants == null) {
                initialConstants = new HashMap<>();
                for (Field f : AppConstants.class.getFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                        initialConstants.put(f, f.get(null));
                    }
                }
            } else {
                for (Map.Entry<Field, Object> e : initialConstants.entrySet()) e.getKey().set(null, e.getValue());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
