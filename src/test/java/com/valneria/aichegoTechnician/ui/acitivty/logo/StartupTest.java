package com.valneria.aichegoTechnician.ui.acitivty.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.database.AppDataStore;
import com.valneria.aichegoTechnician.ui.acitivty.tabhost.MainTabActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;

import standin.HostApp;
import standin.StandInServer;
import standin.StartApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class StartupTest {
    static int port;
    StandInServer server;

    @BeforeClass
    public static void host() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("standin.host", "http://localhost:" + port + "/");
    }

    @AfterClass
    public static void clearHost() {
        System.clearProperty("standin.host");
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    void serve() throws Exception {
        server = new StandInServer().start(port);
    }

    @Test
    public void startupLandsOnTheTabsWithCarDataAndAStoredTokenSkipsTheTokenRequest() throws Exception {
        serve();
        Activity first = StartApp.launch();
        assertTrue(first instanceof MainTabActivity);
        assertFalse(AppDataStore.getInstance(first).getAllBrands().isEmpty());
        assertTrue(server.calls.contains("main.request_token"));

        server.calls.clear();
        Activity second = StartApp.launch();
        assertTrue(second instanceof MainTabActivity);
        assertTrue(server.calls.contains("car.data"));
        assertFalse(server.calls.contains("main.request_token"));
    }

    @Test
    public void serverDownShowsTheErrorViewAndReloadCompletesStartup() throws Exception {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        StartApp.settle();
        assertEquals(View.VISIBLE, logo.reloadButton.getVisibility());
        assertFalse(logo.isFinishing());

        serve();
        logo.reloadButton.performClick();
        assertTrue(StartApp.settle() instanceof MainTabActivity);
    }

    @Test
    public void theStartExtraPicksTheTab() {
        Intent intent = new Intent().putExtra(AppConstants.startActivityExtra, AppConstants.toHomeKey);
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        ViewPager pager = tabs.get().findViewById(R.id.viewPager);
        assertEquals(3, pager.getCurrentItem());

        tabs.newIntent(new Intent().putExtra(AppConstants.startActivityExtra, AppConstants.toMainKey));
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.getCurrentItem());
    }
}
