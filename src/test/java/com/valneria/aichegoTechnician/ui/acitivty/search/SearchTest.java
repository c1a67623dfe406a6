/*
 * Drives the search screen under Robolectric against the test server. Each test opens
 * SearchActivity from one of the three main tabs and seeds or queries the server's lists. It then
 * checks related words, the three result tabs, paging, empty states and the keyword history. The
 * helpers build on one another: type sets the keyword and waits for the related lookup, and
 * searchFor adds a tap on the right-hand text and waits for the search. fragment, list and tapRow
 * reach into the result tabs to read counts and follow rows to the pages they open. Tests that
 * need matching results call add before searching, because add changes the server's data in place.
 */
package com.valneria.aichegoTechnician.ui.acitivty.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.google.gson.JsonObject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseListFragment;
import com.valneria.aichegoTechnician.ui.acitivty.bookcase.BookDetailActivity;
import com.valneria.aichegoTechnician.ui.acitivty.bookcase.CaseDetailActivity;
import com.valneria.aichegoTechnician.ui.acitivty.bookcase.fragments.CaseFragment;
import com.valneria.aichegoTechnician.ui.acitivty.home.fragments.HomePageFragment;
import com.valneria.aichegoTechnician.ui.acitivty.profile.settings.FeedbackActivity;
import com.valneria.aichegoTechnician.ui.acitivty.search.fragments.SearchBookFragment;
import com.valneria.aichegoTechnician.ui.acitivty.search.fragments.SearchCaseFragment;
import com.valneria.aichegoTechnician.ui.acitivty.search.fragments.SearchVideoFragment;
import com.valneria.aichegoTechnician.ui.acitivty.tabhost.VideoPlayerAcitity;
import com.valneria.aichegoTechnician.ui.acitivty.video.VideoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.ServerTest;
import standin.StartApp;

public class SearchTest extends ServerTest {

    /** Starts the app and taps the search title of the home tab or the search icon of the cases (1) or videos (2) tab. */
    SearchActivity openSearch(int tab) throws Exception {
        // Position tab of the view pager is the fragment that search is opened from. The class
        // array below is indexed by the same number, so tab must be 0, 1 or 2, or the array access
        // throws.
        Fragment f = page(StartApp.launch(), R.id.viewPager, tab);
        assertTrue(new Class<?>[] {HomePageFragment.class, CaseFragment.class, VideoFragment.class}[tab].isInstance(f));
        // The home page opens search from its title text, and the other two tabs open it from the
        // icon on the right.
        f.getView().findViewById(tab == 0 ? R.id.tv_title_info : R.id.iv_right).performClick();
        return (SearchActivity) StartApp.settle();
    }

    /**
     * Setting the text is what starts the related-word lookup. Waiting on relatedLoading keeps the
     * asserts from reading the related list before it is filled.
     */
    static void type(SearchActivity search, String text) throws InterruptedException {
        search.searchInput.setText(text);
        waitFor(() -> !search.relatedLoading);
    }

    /**
     * The right-hand text acts as the search button while a keyword is entered. With the field
     * empty it reads as cancel and closes the screen, as the history test shows.
     */
    static void searchFor(SearchActivity search, String text) throws InterruptedException {
        type(search, text);
        search.rightText.performClick();
        waitFor(() -> !search.searching);
    }

    /**
     * Returns the first result tab of the given type. When the activity holds none, it fails the
     * test with that type as the message.
     */
    static <T> T fragment(SearchActivity search, Class<T> type) {
        for (Fragment f : search.fragments) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type);
    }

    /**
     * Only works for fragments extending BaseListFragment; the cast throws for any other.
     */
    static ListView list(Fragment f) {
        return ((BaseListFragment) f).listRefreshView.getRefreshableView();
    }

    /** Taps row n of a result list and returns the page it opens. */
    static Intent tapRow(Fragment f, int n) {
        ListView list = list(f);
        // getView with no view to reuse builds a fresh row, and clicking it runs that row's own
        // click handler.
        list.getAdapter().getView(n, null, list).performClick();
        return started();
    }

    static String href(Intent page) {
        // Reads the href of the ActionDomain the page was started with; a page started without one
        // makes this throw.
        return ((ActionDomain) page.getSerializableExtra(AppConstants.actionDomainKey)).href;
    }

    /** Adds to the server's data a copy of the first item of a list with its own id and title. */
    void add(String name, String idName, int id, String title) {
        // The source list must hold at least one item, because get(0) throws on an empty list.
        // deepCopy keeps the new id and title from changing the original item.
        JsonObject item = server.list(name).get(0).getAsJsonObject().deepCopy();
        item.addProperty(idName, id);
        item.addProperty("title", title);
        server.list(name).add(item);
    }

    @Test
    public void typingShowsRelatedWordsAndATapSearchesIt() throws Exception {
        SearchActivity search = openSearch(0);
        add("books", "document_id", 90, "锐界Z 发动机手册");
        add("videos", "video_id", 91, "锐界Y 刹车片更换");
        // The expected related words are the first word of each added title, the book's before the
        // video's.
        type(search, "锐界");
        assertEquals(View.VISIBLE, search.relatedLayout.getVisibility());
        ListAdapter related = search.relatedView.getAdapter();
        assertEquals(2, related.getCount());
        assertEquals("锐界Z", related.getItem(0));
        assertEquals("锐界Y", related.getItem(1));

        // Tapping the second word, 锐界Y, fills the input with it and runs a full search.
        related.getView(1, null, search.relatedView).performClick();
        // The tap changes the text as well as searching, so both the search and the related lookup
        // are waited on.
        waitFor(() -> !search.searching && !search.relatedLoading);
        assertEquals("锐界Y", search.searchInput.getText().toString());
        assertEquals(View.VISIBLE, search.menuLayout.getVisibility());
        assertEquals(View.GONE, search.relatedLayout.getVisibility());
        // No book title holds 锐界Y, so the books tab shows its empty view, while the one video
        // added does match.
        assertEquals(View.VISIBLE, fragment(search, SearchBookFragment.class).emptyView.getVisibility());
        // A ListView's adapter counts its header or footer views along with the rows, hence 1 + 1
        // for a single video.
        assertEquals(1 + 1, list(fragment(search, SearchVideoFragment.class)).getAdapter().getCount());
    }

    @Test
    public void resultsFillThreeTabsPageOnAndEachRowOpensItsPage() throws Exception {
        SearchActivity search = openSearch(1);
        // Ten books, numbered 10 to 19, carry the keyword, which is enough to need a second page.
        for (int i = 10; i < 20; i++) add("books", "document_id", i, "分页手册 " + i);
        add("cases", "case_id", 99, "分页案例");
        add("videos", "video_id", 99, "分页视频");
        searchFor(search, "分页");
        String[] labels = {"车型资料", "修车案例", "维修视频"};
        for (int i = 0; i < 3; i++) {
            assertEquals(labels[i], ((TextView) search.menuGroup.getChildAt(i).findViewById(R.id.tv_menu_name)).getText());
        }
        // Tapping the third menu item moves the pager to the videos tab and disables that tab's
        // flag.
        search.menuGroup.getChildAt(2).performClick();
        assertEquals(2, search.viewPager.getCurrentItem());
        assertFalse(search.menuFlags.get(2).isEnabled());

        SearchBookFragment books = fragment(search, SearchBookFragment.class);
        // The first page shows eight of the ten books, and pulling up loads the remaining two.
        assertEquals(8 + 1, list(books).getAdapter().getCount());
        books.onPullUpToRefresh();
        waitFor(() -> list(books).getAdapter().getCount() == 10 + 1);

        // Row 9 is the tenth book, the last one added, so its detail href ends with id 19.
        Intent book = tapRow(books, 9);
        assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
        assertTrue(href(book).endsWith("api/document.detail?document_id=19"));
        Intent aCase = tapRow(fragment(search, SearchCaseFragment.class), 0);
        assertEquals(CaseDetailActivity.class.getName(), aCase.getComponent().getClassName());
        assertTrue(href(aCase).endsWith("api/case.detail?case_id=99"));
        Intent video = tapRow(fragment(search, SearchVideoFragment.class), 0);
        assertEquals(VideoPlayerAcitity.class.getName(), video.getComponent().getClassName());
        assertTrue(href(video).endsWith("api/video.play?video_id=99"));
    }

    @Test
    public void anEmptyResultShowsTheFeedbackLinkThatOpensFeedback() throws Exception {
        SearchActivity search = openSearch(2);
        // No case matches this keyword, so the cases tab must show its empty state.
        searchFor(search, "没有这样的车");
        SearchCaseFragment cases = fragment(search, SearchCaseFragment.class);
        assertEquals(View.VISIBLE, cases.emptyView.getVisibility());
        assertEquals("抱歉,没有找到相应修车案例", cases.emptyView.getText().toString());
        // The empty text sits inside a layout that also holds the feedback link, which is reached
        // through that parent.
        View emptyLayout = (View) cases.emptyView.getParent();
        assertEquals(View.VISIBLE, emptyLayout.getVisibility());
        emptyLayout.findViewById(R.id.tv_feekback).performClick();
        Activity feedback = StartApp.settle();
        assertTrue(feedback instanceof FeedbackActivity);
        assertEquals("user.feed_back",
                ((ActionDomain) feedback.getIntent().getSerializableExtra(AppConstants.actionDomainKey)).rel);
    }

    @Test
    public void aSearchWithNoResultLeavesNoRowsOfTheSearchBefore() throws Exception {
        SearchActivity search = openSearch(0);
        // The two searches leave one case row and one video row, plus the extra entry, to be
        // cleared later.
        searchFor(search, "奥迪A6L");
        searchFor(search, "奥迪");
        ListView cases = list(fragment(search, SearchCaseFragment.class));
        ListView videos = list(fragment(search, SearchVideoFragment.class));
        assertEquals(1 + 1, cases.getCount());
        assertEquals(1 + 1, videos.getCount());
        // A keyword with no matches must empty both lists. A count of 0 means neither the old rows
        // nor the extra entry remain.
        searchFor(search, "无此车型xyz");
        assertEquals(0, cases.getCount());
        assertEquals(0, videos.getCount());
    }

    @Test
    public void historyIsKeptShownBeforeTypingSearchedAgainByATapAndCleared() throws Exception {
        SearchActivity search = openSearch(0);
        searchFor(search, "宝马");
        // Records how many server calls had been made, so that only the calls after this point are
        // checked.
        int searches = server.calls.size();
        // An empty keyword still calls main.search. The later history count of two shows that it
        // is not kept.
        search.search("");
        waitFor(() -> !search.searching);
        assertTrue(server.calls.subList(searches, server.calls.size()).contains("main.search"));
        searchFor(search, "大众");
        // Clearing the input hides the clear button and turns the right-hand text back into
        // cancel, and tapping that then finishes the activity.
        search.cancelButton.performClick();
        assertEquals("", search.searchInput.getText().toString());
        assertEquals(View.GONE, search.cancelButton.getVisibility());
        assertEquals("取消", search.rightText.getText().toString());
        search.rightText.performClick();
        assertTrue(search.isFinishing());

        // A newly built SearchActivity sees the keywords saved by the first one, newest first.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.historyLayout.getVisibility());
        assertEquals(2, again.historyAdapter.getCount());
        assertEquals("大众", again.historyAdapter.getItem(0));
        assertEquals("宝马", again.historyAdapter.getItem(1));
        // Only a main.search call later than this index proves that the history tap searched
        // again.
        searches = server.calls.lastIndexOf("main.search");
        // Row 1 is the older keyword, 宝马.
        again.historyAdapter.getView(1, null, again.historyView).performClick();
        waitFor(() -> !again.searching);
        assertTrue(server.calls.lastIndexOf("main.search") > searches);
        assertEquals(View.VISIBLE, again.menuLayout.getVisibility());

        // The clear link is in the history list's footer. A freshly built activity then holds no
        // history, so the clearing is stored and not just hidden.
        again.footerView.findViewById(R.id.ll_search_clear).performClick();
        assertEquals(View.GONE, again.historyLayout.getVisibility());
        assertEquals(0, Robolectric.buildActivity(SearchActivity.class).setup().get().historyItems.size());
    }

    @Test
    public void historyKeepsTheTenNewestKeywords() throws Exception {
        SearchActivity search = openSearch(1);
        // Eleven searches made through search() directly, one more than the history keeps.
        for (int i = 1; i <= 11; i++) {
            search.search("k" + i);
            waitFor(() -> !search.searching);
        }
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(10, again.historyAdapter.getCount());
        // The newest keyword, k11, comes first and k2 comes last; k1, the oldest, has been
        // dropped.
        assertEquals("k11", again.historyAdapter.getItem(0));
        assertEquals("k2", again.historyAdapter.getItem(9));
    }
}
