// The start command (README): under Robolectric, starts the stand-in server, points the app's host setting at it,
// launches the app as Android does (the application, then LogoActivity from the launcher intent), runs the looper
// until startup settles, prints the activity on screen and saves its screenshot to target/start.png.
// Run: mvn -B -ntp test -Dtest=StartApp
package standin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valneria.aichegoTechnician.ui.acitivty.logo.LogoActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer().start(0);
        System.setProperty("standin.host", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("standin.host");
    }

    /** Launches the app from the launcher intent and returns the activity on screen once startup settles. */
    public static Activity launch() throws InterruptedException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (launcher == null) launcher = new Intent(RuntimeEnvironment.getApplication(), LogoActivity.class);
        Robolectric.buildActivity(LogoActivity.class, launcher).setup();
        Activity top = settle();
        for (int i = 0; i < 5 && top == null; i++) top = settle(); // a slow machine may still be saving car data
        return top;
    }

    /** Runs the main looper (HTTP answers arrive from other threads) until the screen on top stops changing. */
    public static Activity settle() throws InterruptedException {
        Activity top = null;
        int quiet = 0;
        for (int i = 0; i < 200 && quiet < 10; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                top = Robolectric.buildActivity(activityClass(next), next).setup().get();
                quiet = 0;
            } else {
                quiet++;
            }
            Thread.sleep(50);
        }
        return top;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void start() throws Exception {
        Activity onScreen = launch();
        System.out.println("On screen: " + (onScreen == null ? "nothing" : onScreen.getClass().getName()));
        if (onScreen != null) System.out.println("Screenshot: " + screenshot(onScreen, "start.png"));
    }
}
