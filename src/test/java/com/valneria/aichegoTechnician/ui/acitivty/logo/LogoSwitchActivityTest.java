/*
 * Opens LogoSwitchActivity under HostApp, with no server, and checks that its ViewPager carries
 * the activity's own pagerAdapter, which starts with no pages.
 */
package com.valneria.aichegoTechnician.ui.acitivty.logo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.HostApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class LogoSwitchActivityTest {

    @Test
    public void declaredScreenOpensWithItsEmptyPager() {
        LogoSwitchActivity guide = Robolectric.buildActivity(LogoSwitchActivity.class).setup().get();
        assertEquals(guide.pagerAdapter, guide.viewPager.getAdapter());
        assertEquals(0, guide.viewPager.getAdapter().getCount());
    }
}
