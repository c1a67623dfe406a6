/*
 * Checks the app's start path. A first launch requests a token, stores car brands and lands on
 * MainTabActivity. A second launch fetches car data again but skips the token request. If the
 * server is down, LogoActivity keeps showing its reload button until a retry succeeds.
 */
package com.valneria.aichegoTechnician.ui.acitivty.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.valneria.aichegoTechnician.database.AppDataStore;
import com.valneria.aichegoTechnician.ui.acitivty.tabhost.MainTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.ServerTest;
import standin.StandInServer;
import standin.StartApp;

public class StartupTest extends ServerTest {

    @Test
    public void startupLandsOnTheTabsWithCarDataAndAStoredTokenSkipsTheTokenRequest() throws Exception {
        Activity first = StartApp.launch();
        assertTrue(first instanceof MainTabActivity);
        assertFalse(AppDataStore.getInstance(first).getAllBrands().isEmpty());
        assertTrue(server.calls.contains("main.request_token"));

        // Only the second launch's calls are counted: car.data is still requested, but
        // main.request_token is not.
        server.calls.clear();
        Activity second = StartApp.launch();
        assertTrue(second instanceof MainTabActivity);
        assertTrue(server.calls.contains("car.data"));
        assertFalse(server.calls.contains("main.request_token"));
    }

    @Test
    public void serverDownShowsTheErrorViewAndReloadCompletesStartup() throws Exception {
        server.stop();
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        StartApp.settle();
        assertEquals(View.VISIBLE, logo.reloadButton.getVisibility());
        assertFalse(logo.isFinishing());

        // The new server is started on the same port, so the retry reaches it.
        server = new StandInServer().start(port);
        logo.reloadButton.performClick();
        assertTrue(StartApp.settle() instanceof MainTabActivity);
    }
}
