/*
 * Exercises the book detail screen against the test server through BookApis. It covers the detail
 * and comment tabs, the login prompts, saving to the library, downloading each of a book's PDFs,
 * abandoning and resuming a download, md5 checking, trial and full reading, the VIP path and
 * sharing. Every test reaches the screen as the app does, by launching it and following the book's
 * detail action. setUp must run first, because downloads depend on mounted storage with free
 * space, on the network type, and on the PDF folder starting empty. Taps go through tapSlow or
 * press, which wait out the app's double-tap guard.
 */
package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.FileTool;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.pdfdownload.PdfDownloadManager;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.constants.StoragePaths;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.ui.acitivty.login.LoginActivity;
import com.valneria.aichegoTechnician.ui.acitivty.profile.VipActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import standin.BookApis;
import standin.ServerTest;
import standin.StartApp;
import the.pdfviewer3.ViewerActivity;

public class BookDetailTest extends ServerTest {
    /**
     * Created in setUp from the server; it holds the book data and records each PDF request as "id
     * bytes=offset-".
     */
    BookApis books;

    @Before
    public void setUp() throws Exception {
        books = BookApis.of(server);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Gives the external storage root 100000 blocks in total, all of them free and available,
        // so the app sees room for downloads.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // Defaults to wifi so a download starts without the mobile-data prompt; the mobile test
        // switches to TYPE_MOBILE itself.
        network(ConnectivityManager.TYPE_WIFI);
        // Emptying the folder keeps a PDF left by an earlier test from counting as already
        // downloaded.
        FileTool.clearFolder(new File(StoragePaths.pdfDir));
    }

    /** Starts the app and opens a book the way its rows do (UiHelper.openPage with its document.detail action). */
    BookDetailActivity open(int id) throws Exception {
        Activity tabs = StartApp.launch();
        Map<String, String> a = books.detailAction(id);
        // The action's rel, href, method and page title all come from the server's detail action
        // for this id.
        UiHelper.openPage(tabs, new ActionDomain(a.get("rel"), a.get("href"), a.get("method"), a.get("page_title")));
        // settle returns the activity that the open started, which is cast here to the detail
        // screen.
        return (BookDetailActivity) StartApp.settle();
    }

    /** Taps a button that asks logged-out users to log in, takes the prompt's "登录" and logs in. */
    static void loginFrom(Activity a, int button, String prompt) throws Exception {
        tapSlow(a, button);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(prompt, ((TextView) d.findViewById(R.id.tv_msg_info)).getText().toString());
        // tv_right is the prompt's confirm button; it leads to the login screen.
        d.findViewById(R.id.tv_right).performClick();
        LoginActivity login = (LoginActivity) StartApp.settle();
        login(login, "13800000000", "123456");
        // A finishing login screen means the login succeeded and control is back on the caller's
        // activity.
        assertTrue(login.isFinishing());
    }

    /** Taps a view (after the app's fast-double-tap window) and runs the looper. */
    static void tapSlow(Activity a, int id) throws Exception {
        press(a, id);
        ShadowLooper.idleMainLooper();
    }

    /** Taps a view without running the looper: replies that arrive meanwhile wait. */
    static void press(Activity a, int id) throws Exception {
        Thread.sleep(550);
        // Because the looper is left idle, a test can act while a started download is still
        // running, which the abandon test relies on.
        a.findViewById(id).performClick();
    }

    /** Where the app keeps a PDF: named by its md5. */
    File local(long pdf) {
        return new File(StoragePaths.pdfDir, BookApis.md5(books.pdf(pdf)));
    }

    static void write(File f, byte[] bytes) throws Exception {
        // Creates the PDF folder in case it does not exist yet.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
    }

    /** Logged in, with the book collected (its save button then downloads). */
    BookDetailActivity openCollected(int id) throws Exception {
        BookDetailActivity book = open(id);
        loginFrom(book, R.id.tv_save_book, "亲~登录后将资料存入资料库随时随地轻松阅读!");
        tapSlow(book, R.id.tv_save_book);
        // The collect reply is handled asynchronously, and callers rely on collected being set
        // before their next tap of the save button.
        waitFor(() -> book.collected);
        return book;
    }

    @Test
    public void detailTabAndCommentTab() throws Exception {
        BookDetailActivity book = open(1);
        assertEquals("奥迪A4L 发动机维修手册", text(book, R.id.tv_book_name));
        assertTrue(text(book, R.id.tv_book_length).endsWith("阅读  120"));
        // Star four lit and star five dim means the book's rating shows as four.
        assertTrue(book.starImage4.isEnabled());
        assertFalse(book.starImage5.isEnabled());
        assertEquals(View.GONE, book.vipLabel.getVisibility());
        assertEquals("立即阅读", text(book, R.id.tv_read_book));
        assertEquals("存入资料库", text(book, R.id.tv_save_book));
        assertEquals("《奥迪A4L 发动机维修手册》共2个文件：第一章 发动机、第二章 进气系统", text(book, R.id.tv_book_info));
        // The comment bottom bar stays hidden until the comment tab is chosen.
        assertEquals(View.GONE, book.ll_bottom.getVisibility());

        book.commentTabIn.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("评论(0)", book.commentTabOut.getText().toString());
        assertEquals(View.VISIBLE, book.ll_bottom.getVisibility());
        assertEquals(0, ((ListView) book.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void commentAsksToLogInThenPostsTheRatedComment() throws Exception {
        BookDetailActivity book = open(3);
        book.commentTabIn.performClick();
        loginFrom(book, R.id.btn_to_comment, "亲~登录后才可以评论哟!");
        tapSlow(book, R.id.btn_to_comment);
        assertEquals(View.VISIBLE, book.commentLayout.getVisibility());
        tapSlow(book, R.id.cb_star_2);
        // Surrounding spaces are trimmed before posting, as the stored comment later shows.
        book.commentInput.setText("  换挡顿挫的章节很实用  ");
        tapSlow(book, R.id.btn_send);
        waitFor(() -> book.commentTabIn.getText().toString().equals("评论(1)"));
        assertEquals("评论成功", toast());
        // After a successful post the box is emptied and the rating picker resets to five stars.
        assertEquals("", book.commentInput.getText().toString());
        assertTrue(book.starCheck5.isSelected());

        BookDetailActivity again = open(3);
        // After the two-star comment, reopening the book shows a lower average, with star three
        // now dim.
        assertFalse(again.starImage3.isEnabled());
        again.commentTabIn.performClick();
        ShadowLooper.idleMainLooper();
        ListView rows = again.findViewById(R.id.listView);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("换挡顿挫的章节很实用", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("张师傅", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The comment row shows its own two-star rating.
        assertTrue(row.findViewById(R.id.iv_star_2).isEnabled());
        assertFalse(row.findViewById(R.id.iv_star_3).isEnabled());
    }

    @Test
    public void saveToLibraryAsksToLogInFirst() throws Exception {
        BookDetailActivity book = openCollected(4);
        assertEquals("已存入资料库", toast());
        assertEquals("下载", text(book, R.id.tv_save_book));
        // Once the book is collected, the save button turns into the download button, and the
        // server lists book 4 for user id 1.
        assertEquals(Arrays.asList(4), books.collected("1"));
        // A fresh open shows the same state, so it comes from the server rather than from the
        // first screen.
        assertEquals("下载", text(open(4), R.id.tv_save_book));
    }

    @Test
    public void downloadOnMobileAsksFirstThenFetchesEveryFileWithItsMd5() throws Exception {
        BookDetailActivity book = openCollected(1);
        network(ConnectivityManager.TYPE_MOBILE);
        tapSlow(book, R.id.tv_save_book);
        Dialog wifi = ShadowDialog.getLatestDialog();
        assertTrue(wifi.isShowing());
        // No download task is queued until the mobile-data prompt is confirmed.
        assertTrue(PdfDownloadManager.getTaskList().isEmpty());
        wifi.findViewById(R.id.tv_right).performClick();
        assertEquals("下载中...", text(book, R.id.tv_save_book));
        waitFor(() -> text(book, R.id.tv_save_book).equals("已下载"));
        assertEquals(100, book.pb_download.getProgress());
        assertFalse(book.saveButton.isEnabled());
        // Both files of book 1, 101 and 102, must match the served bytes exactly.
        for (long pdf : new long[] {101, 102}) assertArrayEquals(books.pdf(pdf), Files.readAllBytes(local(pdf).toPath()));
    }

    @Test
    public void abandonStopsTheDownloadAndTheNextOneResumesAtTheOffset() throws Exception {
        BookDetailActivity book = openCollected(1);
        tapSlow(book, R.id.tv_save_book);
        // The second press comes while the download is running, so it asks to abandon instead of
        // starting another download.
        press(book, R.id.tv_save_book);
        Dialog abandon = ShadowDialog.getLatestDialog();
        assertEquals("是否放弃下载《奥迪A4L 发动机维修手册》", ((TextView) abandon.findViewById(R.id.tv_msg_info)).getText().toString());
        abandon.findViewById(R.id.tv_right).performClick();
        assertEquals("下载", text(book, R.id.tv_save_book));
        assertEquals(0, book.pb_download.getProgress());
        // Abandoning resets the progress and removes the task.
        assertTrue(PdfDownloadManager.getTaskList().isEmpty());
        // Letting pending replies land afterwards must not bring back the downloading state.
        StartApp.settle();
        assertEquals("下载", text(book, R.id.tv_save_book));

        byte[] first = books.pdf(101);
        // Leaves the first 1000 bytes of file 101 on disk, as an interrupted download would.
        write(local(101), Arrays.copyOf(first, 1000));
        books.pdfRequests.clear();
        tapSlow(book, R.id.tv_save_book);
        waitFor(() -> text(book, R.id.tv_save_book).equals("已下载"));
        // The resumed request asks for bytes from offset 1000 onward, and the finished file equals
        // the whole PDF.
        assertEquals("101 bytes=1000-", books.pdfRequests.get(0));
        assertArrayEquals(first, Files.readAllBytes(local(101).toPath()));
    }

    @Test
    public void aFileThatFailsItsMd5IsNotDownloadedAndNeverReachesTheReader() throws Exception {
        byte[] bad = books.pdf(301).clone();
        // Flipping one bit keeps the length but changes the md5, so the file on disk is full-size
        // yet wrong.
        bad[bad.length / 2] ^= 1;
        write(local(301), bad);
        openCollected(3);
        BookDetailActivity book = open(3);
        // A full-length file with the wrong md5 is not taken as downloaded.
        assertEquals("下载", text(book, R.id.tv_save_book));
        tapSlow(book, R.id.tv_read_book);
        // Reading then requests a range starting at the file's length, and no reader opens.
        waitFor(() -> books.pdfRequests.equals(Arrays.asList("301 bytes=" + bad.length + "-")));
        assertNull(StartApp.settle());
    }

    @Test
    public void readOpensTheFirstFileAsTrialAndTheSecondOnceAllAreDownloaded() throws Exception {
        BookDetailActivity book = open(1);
        // While logged out, reading opens the first file, 101, as a trial without read power.
        tapSlow(book, R.id.tv_read_book);
        ViewerActivity reader = (ViewerActivity) StartApp.settle();
        assertEquals(local(101).getPath(), reader.getIntent().getData().getPath());
        Bundle extra = reader.getIntent().getBundleExtra("extra_bundle_data");
        assertTrue(extra.getBoolean("extra_TryToRead"));
        assertFalse(extra.getBoolean("extra_read_power"));
        assertEquals("奥迪A4L 发动机维修手册", extra.getString(AppConstants.EXTRA_TITLE));

        // Once the book is collected and every file is downloaded, reading opens the second file,
        // 102, and not as a trial.
        BookDetailActivity all = openCollected(1);
        tapSlow(all, R.id.tv_save_book);
        waitFor(() -> text(all, R.id.tv_save_book).equals("已下载"));
        tapSlow(all, R.id.tv_read_book);
        reader = (ViewerActivity) StartApp.settle();
        assertEquals(local(102).getPath(), reader.getIntent().getData().getPath());
        assertFalse(reader.getIntent().getBundleExtra("extra_bundle_data").getBoolean("extra_TryToRead"));
    }

    @Test
    public void aVipOnlyBookKeepsANonVipToTheTrialAndOffersVip() throws Exception {
        BookDetailActivity book = open(2);
        assertEquals(View.VISIBLE, book.vipLabel.getVisibility());
        assertEquals("立即试读", text(book, R.id.tv_read_book));
        // A non-VIP user gets only one downloadable file for this VIP-only book.
        assertEquals(1, book.bookData.download_info.size());
        tapSlow(book, R.id.tv_read_book);
        ViewerActivity reader = (ViewerActivity) StartApp.settle();
        assertEquals(local(201).getPath(), reader.getIntent().getData().getPath());
        // Unlike book 1's trial, this book's trial opens with read power set.
        assertTrue(reader.getIntent().getBundleExtra("extra_bundle_data").getBoolean("extra_read_power"));

        loginFrom(book, R.id.tv_vip, "亲~登录后才可以开通VIP哟!");
        tapSlow(book, R.id.tv_vip);
        Intent vip = started();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        // The VIP button opens VipActivity carrying the user.open_service action.
        assertEquals("user.open_service", ((ActionDomain) vip.getSerializableExtra(AppConstants.actionDomainKey)).rel);
        tapSlow(book, R.id.tv_save_book);
        waitFor(() -> book.collected);
        // For this book, collecting ends at a disabled "已存入" button instead of offering a
        // download.
        assertEquals("已存入", text(book, R.id.tv_save_book));
        assertFalse(book.saveButton.isEnabled());
    }

    @Test
    public void shareHandsTheBookToAndroidsShareAndReportsSuccess() throws Exception {
        BookDetailActivity book = open(5);
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "share.target";
        target.activityInfo.name = "share.target.Send";
        // Registers an app that accepts plain-text ACTION_SEND, so the share has a target to
        // resolve.
        shadowOf(book.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), target);
        assertEquals(View.VISIBLE, book.iv_right.getVisibility());
        tapSlow(book, R.id.iv_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_qq).performClick();
        ShadowLooper.idleMainLooper();
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does. The send
        // intent carries the title as its subject and ends its text with the book's link.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(books.book(5).get("title").getAsString(), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" " + books.detailAction(5).get("href")));
        assertEquals("分享成功", toast());

        tapSlow(book, R.id.iv_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy).performClick();
        ClipboardManager clip = (ClipboardManager) book.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy option puts the bare detail link on the clipboard.
        assertEquals(books.detailAction(5).get("href"), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
