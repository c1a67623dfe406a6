/*
 * Checks the home tab: the brand index grouped under pinyin initials, the banner of books, and the
 * SideBar that jumps the list to a letter. startHome launches the app and takes the first page of
 * the viewPager. rows() renders every adapter row and records whether its letter bar shows, so the
 * grouping can be asserted as plain strings. addBrand extends the server's "cars" list and is
 * called before startHome, so the added brands are among those the app loads.
 */
package com.valneria.aichegoTechnician.ui.acitivty.home.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.google.gson.JsonObject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.domain.car.CarInfomationDomain;
import com.valneria.aichegoTechnician.ui.acitivty.bookcase.BookDetailActivity;
import com.valneria.aichegoTechnician.ui.acitivty.cars.CarSeriesActivity;
import com.valneria.aichegoTechnician.ui.acitivty.search.SearchActivity;
import com.valneria.aichegoTechnician.ui.widgets.SideBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ServerTest;
import standin.StandInServer;
import standin.StartApp;

public class HomePageTest extends ServerTest {

    /** Starts the app on the stand-in server and returns the home tab once it has its brands. */
    HomePageFragment startHome() throws Exception {
        // page(...) returns fragment 0 of the launched activity's viewPager.
        return page(StartApp.launch(), R.id.viewPager, 0);
    }

    /** Each row of the brand index as "letter bar (or -) brand". */
    static List<String> rows(HomePageFragment home) {
        // A row whose letter bar is hidden is written with "-". So "- X" means X falls under the
        // same letter as the row above it.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < home.brandAdapter.getCount(); i++) {
            View row = home.brandAdapter.getView(i, null, home.pinnedListView);
            TextView bar = row.findViewById(R.id.tv_categorybar);
            boolean shown = row.findViewById(R.id.ll_categorybar_parent).getVisibility() == View.VISIBLE;
            rows.add((shown ? bar.getText() : "-") + " " + ((TextView) row.findViewById(R.id.tv_brandname)).getText());
        }
        return rows;
    }

    @Test
    public void homeTabListsTheStoredBrandsUnderTheirLettersAndTheBannerOpensItsBook() throws Exception {
        HomePageFragment home = startHome();
        // Each letter shows its bar only on its first brand, and here every letter has exactly one
        // brand.
        assertEquals(Arrays.asList("A 奥迪", "B 宝马", "D 大众", "F 丰田", "J Jeep"), rows(home));

        // the banner: the most subscribed books; a tap opens the book's page
        assertEquals(View.VISIBLE, home.sideLayout.getVisibility());
        // The slide view's first child holds the banner items. Tapping the first item opens the
        // book with document_id 9.
        ViewGroup banner = (ViewGroup) home.slideView.getChildAt(0);
        banner.getChildAt(0).performClick();
        Intent book = started();
        assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
        ActionDomain action = (ActionDomain) book.getSerializableExtra(AppConstants.actionDomainKey);
        assertTrue(action.href, action.href.endsWith("api/document.detail?document_id=9"));
        // The close button hides the whole side layout.
        home.closeSideButton.performClick();
        assertEquals(View.GONE, home.sideLayout.getVisibility());

        home.searchTitleView.performClick();
        assertEquals(SearchActivity.class.getName(), started().getComponent().getClassName());

        // Tapping row 1 passes that brand to CarSeriesActivity in "extra_select_data".
        home.brandAdapter.getView(1, null, home.pinnedListView).performClick();
        Intent cars = started();
        assertEquals(CarSeriesActivity.class.getName(), cars.getComponent().getClassName());
        assertEquals("宝马", ((CarInfomationDomain) cars.getSerializableExtra("extra_select_data")).brandname);
    }

    /**
     * The other ids are derived from the brand id: category id*10+1 and series id*100+11. For
     * example, id 20 gives category 201 and series 2011. The category and series names reuse the
     * brand name.
     */
    static void addBrand(StandInServer server, int id, String name, String pinyin) {
        JsonObject car = new JsonObject();
        car.addProperty("brandid", id);
        car.addProperty("brandname", name);
        car.addProperty("brand_pinyin", pinyin);
        car.addProperty("categoryid", id * 10 + 1);
        car.addProperty("categoryname", name);
        car.addProperty("seryid", id * 100 + 11);
        car.addProperty("seryname", name);
        server.list("cars").add(car);
    }

    /** Touches the SideBar on one of its letters (# A..Z from the top). */
    static void touch(SideBar bar, int action, char letter) {
        // '#' maps to slot 0 and 'A'..'Z' map to 1..26, so 'M' is slot 13.
        int index = letter == '#' ? 0 : letter - 'A' + 1;
        int row = bar.getHeight() / 27; // the bar splits its height into 27 whole rows
        // y is the middle of the slot. With a height of 540 each row is 20, so 'M' gives 13*20+10
        // = 270. Integer division drops any leftover pixels at the bottom.
        float y = index * row + row / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, y, 0));
        // Idling runs any work the bar posted before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void brandsWhosePinyinStartsWithoutALetterGoUnderHashAndTheSideBarJumpsToALetter() throws Exception {
        // The brand with empty pinyin is listed under "#". The brand whose pinyin starts with a
        // digit follows it under the same bar, as the "- " row after "# " shows.
        String[][] more = {{"无名", ""}, {"1号车", "1haoche"}, {"东风", "dongfeng"}, {"海马", "haima"},
                {"雷克萨斯", "leikesasi"}, {"马自达", "mazida"}, {"日产", "richan"}, {"斯柯达", "sikeda"},
                {"沃尔沃", "woerwo"}, {"现代", "xiandai"}};
        for (int i = 0; i < more.length; i++) addBrand(server, 20 + i, more[i][0], more[i][1]);
        HomePageFragment home = startHome();
        // sectionTitles holds only the letters that have brands, with "#" first.
        assertEquals(Arrays.asList("#", "A", "B", "D", "F", "H", "J", "L", "M", "R", "S", "W", "X"), home.sectionTitles);
        assertEquals(Arrays.asList("# 无名", "- 1号车", "A 奥迪", "B 宝马", "D 大众", "- 东风", "F 丰田", "H 海马",
                "J Jeep", "L 雷克萨斯", "M 马自达", "R 日产", "S 斯柯达", "W 沃尔沃", "X 现代"), rows(home));

        SideBar bar = home.sideBar;
        // The bar is drawn once before it is touched, as it would be on screen.
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        // Touching M shows the letter popup and scrolls the list to the first M row. That row is
        // index 10, after #, the digit brand and eight A–L rows.
        touch(bar, MotionEvent.ACTION_DOWN, 'M');
        assertEquals(View.VISIBLE, bar.letterTextView.getVisibility());
        assertEquals("M", bar.letterTextView.getText().toString());
        assertEquals(10, home.pinnedListView.getFirstVisiblePosition());
        touch(bar, MotionEvent.ACTION_MOVE, 'Q'); // no brand under Q: the list stays
        assertEquals(10, home.pinnedListView.getFirstVisiblePosition());
        // Lifting the finger makes the popup INVISIBLE rather than GONE.
        touch(bar, MotionEvent.ACTION_UP, 'Q');
        assertEquals(View.INVISIBLE, bar.letterTextView.getVisibility());
    }
}
