// The base of the tests that run the app against the stand-in server: Robolectric with HostApp, the app's host set
// to a port reserved for the test class, a new StandInServer on that port for each test (stopped after it), and the
// small steps several tests share (tap and settle, type, read a text or the latest toast, wait, log in).
package standin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valneria.aichegoTechnician.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public abstract class ServerTest {
    protected static int port;
    protected StandInServer server;

    @BeforeClass
    public static void host() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("standin.host", "http://localhost:" + port + "/");
    }

    @AfterClass
    public static void clearHost() {
        System.clearProperty("standin.host");
    }

    @Before
    public void serve() throws Exception {
        server = new StandInServer().start(port);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Taps a view and returns the screen it opened, if any, once the replies are in. */
    public static Activity tap(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        return StartApp.settle();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast (the app's own toasts are views holding a text0; plain ones have no view). */
    public static String toast() {
        View v = ShadowToast.getLatestToast().getView();
        return v != null ? text(v, R.id.text0) : ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the condition holds (replies and background work arrive meanwhile). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
        ShadowLooper.idleMainLooper();
    }

    /** The screen comes back as Android brings it back when the screen over it closes: paused, then resumed. */
    public static Activity comeBack(Activity a) throws Exception {
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnPause(a);
        instrumentation.callActivityOnResume(a);
        return StartApp.settle();
    }

    /** The next screen the app started, if any. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A page of a pager whose FragmentPagerAdapter runs on the activity's fragment manager. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(Activity a, int pagerId, int position) {
        return (T) ((FragmentActivity) a).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }

    /** A page script's call: it arrives on the bridge's own thread; then the looper runs. */
    public static void script(Runnable call) throws Exception {
        Thread bridge = new Thread(call);
        bridge.start();
        bridge.join();
        ShadowLooper.idleMainLooper();
    }

    public static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    /** Fills in the login screen and submits it; returns the screen that opened, if any. */
    public static Activity login(Activity login, String mobile, String password) throws Exception {
        type(login, R.id.et_username, mobile);
        type(login, R.id.et_passwd, password);
        return tap(login, R.id.btn_login);
    }

    /** Logs in through the profile tab's login link and returns the tabs on the profile tab. */
    public static Activity loggedIn(Activity tabs, String mobile) throws Exception {
        tabs.findViewById(R.id.rb_mycenter).performClick();
        login(tap(tabs, R.id.tv_login_profile), mobile, "123456");
        tabs.findViewById(R.id.rb_home).performClick();
        tap(tabs, R.id.rb_mycenter);
        return tabs;
    }

    /** Starts the app and logs in as loggedIn(tabs, mobile) does. */
    public static Activity loggedIn(String mobile) throws Exception {
        return loggedIn(StartApp.launch(), mobile);
    }
}
