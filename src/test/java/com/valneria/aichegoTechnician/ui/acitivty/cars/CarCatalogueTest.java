/*
 * Exercises the car catalogue. The path runs from the home tab's brand list into
 * CarSeriesActivity, whose brand, category and car-type lists live in fragments found by tag. From
 * there it goes on to BookListActivity, which pages a car type's books from the server. The
 * helpers read each list through its adapter, building every row fresh so text and enabled state
 * can be checked without layout. Every tap that triggers a request is followed by
 * StartApp.settle(), and started() reads the intent the last tap launched, so each step's result
 * is seen before the next step.
 */
package com.valneria.aichegoTechnician.ui.acitivty.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.view.pullrefresh.PullToRefreshListView;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.domain.car.CarInfomationDomain;
import com.valneria.aichegoTechnician.ui.acitivty.bookcase.BookDetailActivity;
import com.valneria.aichegoTechnician.ui.acitivty.search.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.ServerTest;
import standin.StandInServer;
import standin.StartApp;

public class CarCatalogueTest extends ServerTest {

    /**
     * The fragment must already have its view, since each brand, category and type fragment keeps
     * its list under lv_pinned.
     */
    static ListView list(Fragment f) {
        return f.getView().findViewById(R.id.lv_pinned);
    }

    /** The tv_name text of each row a list's adapter shows. */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A null adapter yields an empty list instead of throwing, so names() on an unfilled
        // fragment returns [].
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    static void tapRow(ListView list, int position) throws Exception {
        // The click goes to a freshly built row view. settle() then lets any request it started
        // finish before the caller asserts.
        list.getAdapter().getView(position, null, list).performClick();
        StartApp.settle();
    }

    @Test
    public void aBrandTapBrowsesItsCategoriesAndCarTypes() throws Exception {
        Activity tabs = StartApp.launch();
        ListView brands = tabs.findViewById(R.id.lv_pinned);
        brands.getAdapter().getView(0, null, brands).performClick();
        // The fragment tags used below are "brand" for the brands, "2" for the categories of the
        // chosen brand, and "1" for the car types of the chosen category.
        CarSeriesActivity cars = (CarSeriesActivity) StartApp.settle();
        assertEquals("奥迪", cars.brandNameView.getText().toString());
        ListView brandList = list(cars.getSupportFragmentManager().findFragmentByTag("brand"));
        assertEquals(Arrays.asList("奥迪", "宝马", "大众", "丰田", "Jeep"), names(brandList));
        Fragment series = cars.getSupportFragmentManager().findFragmentByTag("2");
        List<String> categories = names(list(series));
        // The categories are sorted before comparing, so the check does not depend on the order
        // the server returns them in.
        Collections.sort(categories);
        assertEquals(Arrays.asList("一汽奥迪", "进口奥迪"), categories);

        // Tapping a category hides the category fragment and fills the type fragment with a
        // catch-all first row ahead of the real types. It also shows the type bar, with the
        // category name, and the exit button.
        tapRow(list(series), names(list(series)).indexOf("一汽奥迪"));
        Fragment types = cars.getSupportFragmentManager().findFragmentByTag("1");
        assertEquals(Arrays.asList("不限车型", "A4L", "A6L"), names(list(types)));
        assertTrue(series.isHidden());
        assertEquals(View.VISIBLE, cars.typeLayout.getVisibility());
        assertEquals("一汽奥迪", cars.carTypeView.getText().toString());
        assertEquals(View.VISIBLE, cars.exitButton.getVisibility());

        // backTypeButton undoes that step: the categories show again, the type fragment is hidden,
        // and the type bar and exit button are gone.
        cars.backTypeButton.performClick();
        StartApp.settle();
        assertFalse(series.isHidden());
        assertTrue(types.isHidden());
        assertEquals(View.GONE, cars.typeLayout.getVisibility());
        assertEquals(View.GONE, cars.exitButton.getVisibility());

        // Choosing the other category refills the same tag-"1" fragment, which now holds the
        // catch-all row and Q7 only.
        tapRow(list(series), names(list(series)).indexOf("进口奥迪"));
        assertEquals(Arrays.asList("不限车型", "Q7"), names(list(types)));
        // Tapping another brand drops back to the category level and reloads the categories for
        // that brand.
        tapRow(brandList, 1);
        assertEquals(View.GONE, cars.typeLayout.getVisibility());
        assertEquals(View.GONE, cars.exitButton.getVisibility());
        assertEquals("宝马", cars.brandNameView.getText().toString());
        assertEquals(Arrays.asList("华晨宝马"), names(list(series)));
        tapRow(list(series), 0);
        assertEquals(Arrays.asList("不限车型", "3系", "5系"), names(list(types)));
        // Row 1 is the first real type, because row 0 is the catch-all. BookListActivity receives
        // the chosen CarInfomationDomain, here with seryid 211.
        list(types).getAdapter().getView(1, null, list(types)).performClick();
        Intent books = started();
        assertEquals(BookListActivity.class.getName(), books.getComponent().getClassName());
        assertEquals(211, ((CarInfomationDomain) books.getSerializableExtra("extra_car_type")).seryid);

        // The title opens search, and the exit button finishes the whole screen.
        cars.titleView.performClick();
        assertEquals(SearchActivity.class.getName(), started().getComponent().getClassName());
        cars.exitButton.performClick();
        assertTrue(cars.isFinishing());

        // the same screen again, closed by dragging it to the right
        CarSeriesActivity again = Robolectric.buildActivity(CarSeriesActivity.class, cars.getIntent()).setup().get();
        View decor = again.getWindow().getDecorView();
        // A down at x=10 followed by moves to 40, 100 and 250, all at y=200, makes one rightward
        // drag of 240 pixels. Only index 0 sends ACTION_DOWN.
        int[] xs = {10, 40, 100, 250};
        for (int i = 0; i < xs.length; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, xs[i], 200, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 250, 200, 0));
        // One second of main-looper work runs, and the decor is drawn once before the finishing
        // check, so work posted for later or for the next frame has had its chance to run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(again.isFinishing());
    }

    /**
     * Opens BookListActivity directly with the type as "extra_car_type" and settles its first load
     * before returning.
     */
    BookListActivity openBooks(CarInfomationDomain type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookListActivity.class)
                .putExtra("extra_car_type", type);
        BookListActivity books = Robolectric.buildActivity(BookListActivity.class, intent).setup().get();
        StartApp.settle();
        return books;
    }

    static ListView bookList(BookListActivity books) {
        // The pull-to-refresh view wraps the real ListView, and the adapter lives on that inner
        // view.
        return ((PullToRefreshListView) books.findViewById(R.id.listView)).getRefreshableView();
    }

    /** The status line under the list (load more, no more). */
    static String footer(BookListActivity books) {
        PullToRefreshListView pull = books.findViewById(R.id.listView);
        // The status line is taken to be the pull view's last child. A hidden status line is
        // returned as "", so "" means no status is shown.
        TextView footer = (TextView) pull.getChildAt(pull.getChildCount() - 1);
        return footer.getVisibility() == View.VISIBLE ? footer.getText().toString() : "";
    }

    @Test
    public void theBookListOfAllTypesPagesRefreshesAndEndsAndARowOpensTheBook() throws Exception {
        StartApp.launch();
        // A seryid of 0 with the catch-all name asks for every type in category 11. The title
        // joins the brand and category names with "-".
        BookListActivity books = openBooks(new CarInfomationDomain(1, 11, 0, "不限车型", "奥迪", "一汽奥迪"));
        assertEquals("奥迪-一汽奥迪", ((TextView) books.findViewById(R.id.tv_title_info)).getText().toString());
        assertEquals("不限车型", books.seriesNameView.getText().toString());
        ListView list = bookList(books);
        assertEquals(8, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("奥迪A4L 发动机维修手册", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("大小: 12.5M", ((TextView) first.findViewById(R.id.tv_size)).getText().toString());
        // The level icons show the rating through their enabled state, and the first book has four
        // of five enabled.
        assertTrue(first.findViewById(R.id.iv_level_fourth).isEnabled());
        assertFalse(first.findViewById(R.id.iv_level_fifth).isEnabled());

        // The first page holds 8 books and the next adds 1, making 9. A further pull adds nothing
        // and the footer reports the end.
        books.onPullUpToRefresh();
        StartApp.settle();
        assertEquals(9, list.getAdapter().getCount());
        books.onPullUpToRefresh();
        StartApp.settle();
        assertEquals(9, list.getAdapter().getCount());
        assertEquals("没有更多了", footer(books));

        // A pull down reloads from the first page, so the count returns to 8 and the footer is
        // hidden again.
        books.onPullDownToRefresh();
        StartApp.settle();
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("", footer(books));

        // A row tap starts BookDetailActivity with an ActionDomain whose rel is document.detail
        // and whose href selects the tapped book's id.
        list.getAdapter().getView(0, null, list).performClick();
        Intent detail = started();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        ActionDomain action = (ActionDomain) detail.getSerializableExtra(AppConstants.actionDomainKey);
        assertEquals("document.detail", action.rel);
        assertTrue(action.href, action.href.endsWith("api/document.detail?document_id=1"));
    }

    @Test
    public void aCarTypeWithoutBooksShowsTheEmptyViewAndAFailedLoadShowsTheErrorViewWithReload() throws Exception {
        StartApp.launch();
        // Type 121 has no books, so the empty layout replaces the list.
        BookListActivity none = openBooks(new CarInfomationDomain(1, 12, 121, "Q7", "奥迪", "进口奥迪"));
        assertEquals(View.VISIBLE, none.emptyLayout.getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.listView).getVisibility());

        // With the server stopped, the load fails and progressBar_View turns into an error view
        // with a message.
        server.stop();
        BookListActivity books = openBooks(new CarInfomationDomain(1, 11, 111, "A4L", "奥迪", "一汽奥迪"));
        View error = books.findViewById(R.id.progressBar_View);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("服务器异常，加载失败", ((TextView) books.findViewById(R.id.tv_error_msg)).getText().toString());

        // A new server on the same port answers the reload that a tap on the error view triggers,
        // and type 111 yields 6 books.
        server = new StandInServer().start(port);
        error.performClick();
        StartApp.settle();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(6, bookList(books).getAdapter().getCount());
    }
}
