package com.valneria.aichegoTechnician.ui.acitivty.search;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.HostApp;
import standin.StartApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotScratch extends SearchTest {
    @Test
    public void shots() throws Exception {
        SearchActivity search = openSearch();
        type(search, "奥迪");
        StartApp.screenshot(search, "s-related.png");
        searchFor(search, "奥迪");
        StartApp.screenshot(search, "s-results.png");
        searchFor(search, "没有这样的车");
        StartApp.screenshot(search, "s-empty.png");
        search.searchInput.setText("");
        StartApp.screenshot(search, "s-history.png");
    }
}
