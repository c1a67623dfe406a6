/*
 * Exercises PdfDownloadManager's download queue against PDF files served by the test server, with
 * this class as both the data callback and the progress callback. Each result is recorded in
 * results as "status hasObject", and until pumps the main looper until the expected count has
 * arrived. pdfs builds the PdfDomain list for given documents from the server's download info.
 * assertOnDisk compares each file saved under its md5 name with the bytes the server serves.
 */
package com.valneria.aichegoTechnician.business.pdfdownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gogotown.app.sdk.business.html.IDataCallBack;
import com.gogotown.app.sdk.business.html.IProgressbarCallBack;
import com.gogotown.app.sdk.tool.FileTool;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valneria.aichegoTechnician.comm.constants.StoragePaths;
import com.valneria.aichegoTechnician.domain.book.PdfDomain;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.BookApis;
import standin.ServerTest;

/** The download queue on the stand-in server's PDF files, as BookDetailActivity and My library drive it. */
public class PdfDownloadManagerTest extends ServerTest implements IDataCallBack, IProgressbarCallBack {
    BookApis books;
    final List<String> results = new ArrayList<>();

    @Override
    public void handleHttpResult(int status, int code, Object obj) {
        // Only the status and whether an object came with it are kept, e.g. "1 false".
        results.add(status + " " + (obj != null));
    }

    @Override
    public void onLoading(int documentId, long fileTotal, long fileCurrent, long offset, long all) {
    }

    @Before
    public void setUp() throws Exception {
        books = BookApis.of(server);
        // The PDF folder is emptied so files left by earlier tests can't make a download look
        // already done.
        FileTool.clearFolder(new File(StoragePaths.pdfDir));
        // The callbacks are set on the class itself, so every test registers this instance again.
        PdfDownloadManager.setDataCallBack(this, 10);
        PdfDownloadManager.setProgressbarCallBack(this);
    }

    ArrayList<PdfDomain> pdfs(int... documents) {
        ArrayList<PdfDomain> list = new ArrayList<>();
        for (int d : documents) {
            Gson gson = new Gson();
            // Round-trips the server's info through JSON with Gson to get PdfDomain objects.
            list.addAll(gson.fromJson(gson.toJson(books.downloadInfo(books.book(d), null)),
                    new TypeToken<List<PdfDomain>>() {}.getType()));
        }
        return list;
    }

    void until(int count) throws Exception {
        // Waits up to 200 × 50 ms = 10 s; the assert then fails if there are too few or too many
        // results.
        for (int i = 0; i < 200 && results.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(count, results.size());
    }

    void assertOnDisk(List<PdfDomain> list) throws Exception {
        for (PdfDomain p : list) {
            assertArrayEquals(p.title, books.pdf(p.dowonload_id), Files.readAllBytes(new File(StoragePaths.pdfDir, p.md5).toPath()));
        }
    }

    @Test
    public void everyFileOfATaskArrivesAndAFinishedDocumentCanBeFetchedAgain() throws Exception {
        ArrayList<PdfDomain> three = pdfs(1, 3);
        // Documents 1 and 3 together give three files in the server's data.
        assertEquals(3, three.size());
        PdfDownloadManager.addTask(new DownloadTask(1, three, null));
        until(1);
        assertEquals("1 false", results.get(0));
        assertOnDisk(three);

        // Deleting one file leaves the document incomplete, so adding the same task again has to
        // fetch it anew.
        new File(StoragePaths.pdfDir, three.get(2).md5).delete();
        PdfDownloadManager.addTask(new DownloadTask(1, three, null));
        until(2);
        assertOnDisk(three);
        // Both tasks have finished, so the queue is left empty.
        assertTrue(PdfDownloadManager.getTaskList().isEmpty());
    }

    @Test
    public void aFailedFileReportsItsMessageAndThePausedTaskResumes() throws Exception {
        ArrayList<PdfDomain> good = pdfs(4), bad = pdfs(5);
        // Points this file at an id for which the test expects the download to fail.
        bad.get(0).url = server.href("document.pdf") + "?dowonload_id=999";
        PdfDownloadManager.addTask(new DownloadTask(4, good, null));
        PdfDownloadManager.addTask(new DownloadTask(5, bad, null));
        until(2);
        // The failure, carrying its message, is reported before the good task's success, and the
        // good task's files are still complete on disk.
        assertEquals("0 true", results.get(0));
        assertEquals("1 false", results.get(1));
        assertOnDisk(good);
    }
}
