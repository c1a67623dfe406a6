// The app as it is started here: GoGoApp with its own host setting (StoragePaths.switchIpKey, read in debug mode)
// pointed at the stand-in server named by the system property "standin.host", before GoGoApp.onCreate reads it.
package standin;

import com.gogotown.app.sdk.business.log.LogHelper;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;
import com.valneria.aichegoTechnician.android.app.GoGoApp;

public class HostApp extends GoGoApp {
    @Override
    public void onCreate() {
        String host = System.getProperty("standin.host");
        if (host != null) {
            LogHelper.isDebug = true;
            // StoragePaths.switchIpKey's value: StoragePaths can only load once GoGoApp.onCreate has run.
            SharedPreferencesTool.setEditor(this, "sp_switch_ip", host);
        }
        super.onCreate();
    }
}
