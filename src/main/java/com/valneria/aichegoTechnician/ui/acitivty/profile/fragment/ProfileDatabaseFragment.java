/*
 * Shows the user's book collection in a grid and lets the user open, download and delete books.
 * onRetry loads the list from the server when an action is set, or from the local book table when
 * it is not. A server result with id 100 replaces that table, and result code 50 falls back to it;
 * each path then starts a worker thread. refreshDownloadCache hashes files on disk against each
 * PDF's md5 to learn what is still missing, and updateDownloadStatus copies each book's state from
 * the PdfDownloadManager task list; getView draws every tile from those two results. Download
 * progress arrives through onLoading and the speed monitor, completion arrives in handleHttpResult
 * as id 12, and id 13 carries the result of deleting the book at pendingPosition.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.pdfdownload.DownloadTask;
import com.valneria.aichegoTechnician.business.pdfdownload.PdfDownloadManager;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.constants.StoragePaths;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.book.PdfDomain;
import com.valneria.aichegoTechnician.domain.home.BookDomain;
import com.valneria.aichegoTechnician.domain.http.HttpResultUserBookDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseFragment;
import com.valneria.aichegoTechnician.ui.dialog.DialogFactory;
import com.gogotown.app.sdk.business.html.IProgressbarCallBack;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;
import com.gogotown.app.sdk.tool.FileTool;
import com.gogotown.app.sdk.tool.IntentTool;
import com.gogotown.app.sdk.tool.MyBitmapCallBack;
import com.gogotown.app.sdk.tool.NetworkTool;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import the.pdfviewer3.ViewerActivity;

/**
 * Implements IProgressbarCallBack so PdfDownloadManager can push progress into onLoading.
 * handleHttpResult receives both HTTP responses and download completion, and tells them apart by
 * response id.
 */
public class ProfileDatabaseFragment extends BaseFragment implements
        IProgressbarCallBack {

    @ViewInject(R.id.gridView)
    GridView gridView;
    @ViewInject(R.id.tv_done)
    TextView doneView;
    @ViewInject(R.id.ll_empty)
    View emptyLayout;
    @ViewInject(R.id.empty)
    TextView emptyText;

    /**
     * Rows behind the grid, replaced wholesale by server or database loads. Its indices are the
     * positions used by getView, pendingPosition and downloadingPosition.
     */
    List<BookDomain> bookList;
    BookAdapter adapter;
    private ArrayList<DownloadTask> downloadInfoList;
    HttpResultUserBookDomain bookResult;
    /**
     * When true, getView shows the delete icon on every row; exitEditMode clears it.
     */
    boolean editMode = false;
    /**
     * Set when result code 50 made the list come from the database instead of the server.
     */
    boolean loadedFromDb = false;
    HttpHandler pendingTask = null;
    /**
     * At most one speed thread is kept. startSpeedMonitor creates it only when this is null, and
     * each stop path interrupts it and sets it back to null.
     */
    private Thread speedThread;
    /**
     * Baseline for updateSpeed, in KB as returned by getTotalRxBytes, paired with lastRxTime in
     * uptime milliseconds. Both advance on every sample.
     */
    private long lastRxBytes = 0;
    private long lastRxTime = 0;

    /**
     * Position of the book whose delete response (id 13) is awaited, with -1 meaning none. It is
     * reset after a successful delete or a failed request.
     */
    int pendingPosition = -1;
    /**
     * Makes getView start the speed monitor only once per download. It is cleared when a download
     * finishes, fails or is restarted.
     */
    boolean isDownloading = false;
    /**
     * Grid position of the row last drawn in state 2. Its views carry the tags "TextView"+position
     * and "ProgressBar"+position, and those tags are how updateSpeed and onLoading find them.
     */
    private int downloadingPosition = -1;
    /**
     * Last position reported by onLoading; a successful delete resets it to -1.
     */
    private int progressPosition = -1;
    Handler mHandler = new ProfileDatabaseHandler(this);
    /**
     * Maps document_id to the PDFs not yet verified on disk. cacheUndownloaded fills it, and
     * getView copies each entry into book.unDownload_info, which downloadBook hands to the task.
     */
    Map<Integer, List> unDownloadCache = new HashMap<Integer, List>();
    /**
     * Used as a set whose keys are md5 hashes of files already verified on disk.
     * filterUndownloaded therefore hashes a file only once, until the key is removed or the map is
     * cleared.
     */
    Map<String, String> verifiedMd5s = new HashMap<String, String>();
    /**
     * Set by openBook when a file can't be hashed. The next refreshDownloadCache then empties both
     * caches so every file is checked again.
     */
    private boolean needCacheReset;
    ActionDomain action;

    /**
     * Leaves action null, so onRetry reads books from the local database instead of the server.
     */
    public ProfileDatabaseFragment() {
        super();
    }

    public ProfileDatabaseFragment(ActionDomain action) {
        this.action = action;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
        } else {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        // Each flag is cleared before it is acted on, so one resume handles it once. An upload
        // takes precedence and also clears the downloads flag.
        if (AppConstants.isUploading) {
            AppConstants.isUploading = false;
            AppConstants.downloadsChanged = false;
            onRetry();
            exitEditMode();
        } else if (AppConstants.downloadsChanged) {
            AppConstants.downloadsChanged = false;
            startLoadThread();
        }
        super.onResume();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_profile_database, null);
        return rootView;
    }

    /**
     * A reload entry point, used after a download finishes or fails (id 12) and on resume when the
     * download list changed.
     */
    private void startLoadThread() {
        new ProfileDatabaseThread(this).start();
    }

    @Override
    protected void initViews() {
        // The pager makes this page's views anew on each refresh, so the new grid gets a new adapter.
        adapter = null;
        doneView.setOnClickListener(new ExitEditModeClickListener(this));
        onRetry();
    }

    /**
     * Expects bookList to be non-null. The first call creates the adapter and attaches it to the
     * grid, and later calls only notify it. This is why initViews sets adapter to null: a
     * recreated grid must get a fresh adapter.
     */
    protected void refreshAdapter() {
        if (bookList.size() == 0) {
            this.showEmptyMessage("资料库还是空的");
        } else {
            this.hideEmptyView();
        }

        if (adapter == null) {
            adapter = new BookAdapter();
            gridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Makes sure bookList exists before hashing, so an empty result still gives an empty grid
     * rather than a failure.
     */
    final void refreshDownloadCache() {
        if (bookList == null)
            bookList = new ArrayList<BookDomain>();

        // The caches are cleared before cacheUndownloaded runs, so the rebuild below re-hashes
        // every file instead of trusting stale entries.
        if (needCacheReset) {
            unDownloadCache.clear();
            verifiedMd5s.clear();
            needCacheReset = false;
        }

        // Missing files are worked out before states are read, and neither step touches a view.
        cacheUndownloaded(bookList);
        updateDownloadStatus();

        mHandler.sendEmptyMessage(14);
    }

    /**
     * Every book starts at state 0 and takes the state of the task with the same document_id. If
     * several tasks match, the last one in the manager's list wins; a book with no task stays at
     * 0.
     */
    final void updateDownloadStatus() {
        downloadInfoList = PdfDownloadManager.getTaskList();

        if (bookList != null) {
            for (BookDomain book : bookList) {
                book.downloadStatus = 0;
                for (DownloadTask task : downloadInfoList) {
                    if (task.document_id == book.document_id) {
                        book.downloadStatus = task.state;
                    }
                }
            }
        }

    }

    private void hideEmptyView() {
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * An empty message keeps the current text, and the text is only set when it differs. emptyText
     * becomes the grid's empty view the first time through.
     */
    private void showEmptyMessage(String message) {
        emptyLayout.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(message)
                && !emptyText.getText().toString().equals(message)) {
            emptyText.setText(message);
        }
        if (gridView.getEmptyView() == null) {
            gridView.setEmptyView(emptyText);
        }
    }

    @Override
    protected void onRetry() {
        // With an action, the request is sent with id 100 and this fragment as callback, so the
        // answer lands in handleHttpResult. Without one, the books are read from commDBDAO
        // straight away and a DatabaseReloadThread continues from there.
        if (action != null) {
            showProgressState(true);
            HttpRequester.request(HttpResultUserBookDomain.class, action, null, this, 100);
        } else {
            bookList = commDBDAO.getBooks();
            new DatabaseReloadThread(this).start();
        }
    }

    /**
     * Replacing the action reloads at once through onRetry: the network path when the action is
     * non-null, the database path when it is null.
     */
    public void setAction(ActionDomain action) {
        this.action = action;
        onRetry();
    }

    /**
     * Clearing the flag and notifying makes getView hide the delete icons on every row.
     */
    public void exitEditMode() {
        //adapter 未初始化无法进入编辑模式
        if (adapter != null) {
            editMode = false;
            doneView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the PDFs still to download. A hash already in verifiedMd5s is skipped; a non-empty
     * file at pdfDir/md5 whose hash matches is recorded and skipped; a hashing exception also
     * skips the entry. Everything else is kept, including missing or empty files. A null list
     * gives an empty result.
     */
    private ArrayList<PdfDomain> filterUndownloaded(List<PdfDomain> list) {
        ArrayList<PdfDomain> result = new ArrayList<PdfDomain>();
        if (list != null) {
            for (PdfDomain domain : list) {
                if (verifiedMd5s.containsKey(domain.md5))
                    continue;

                // Files are stored under their expected md5 as the name, the same path that
                // openBook and deleteBookFiles build.
                String path = StoragePaths.pdfDir + "/" + domain.md5;
                if (FileTool.getFileSize(path) > 0) {
                    try {
                        String pdfMd5 = FileTool.getFileMD5(path);
                        if (domain.md5.equalsIgnoreCase(pdfMd5)) {
                            verifiedMd5s.put(pdfMd5, "");
                            continue;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                }

                result.add(domain);
            }
        }

        return result;
    }

    /**
     * Each book's entry is overwritten, but books no longer in the list keep their old entries
     * until a reset clears the map.
     */
    final void cacheUndownloaded(List<BookDomain> bookList) {
        for (BookDomain book : bookList)
            unDownloadCache.put(book.document_id, filterUndownloaded(book.download_info));
    }

    /**
     * Takes a fresh baseline on every call, even when the thread already exists, so the next
     * sample measures from now.
     */
    private void startSpeedMonitor() {
        lastRxBytes = this.getTotalRxBytes();
        lastRxTime = SystemClock.uptimeMillis();

        if (speedThread == null) {
            speedThread = new DownloadProgressThread(this);
            speedThread.start();
        }
    }

    /**
     * Computes KB per second since the last sample. For example, 2048 KB received with 999 ms
     * elapsed gives deltaTime 1000 and a speed of 2048*1000/1000 = 2048, shown as "2048 K/S".
     */
    final void updateSpeed() {
        long total = this.getTotalRxBytes();
        long now = SystemClock.uptimeMillis();
        long deltaBytes = total - lastRxBytes;
        // The +1 keeps the divisor above zero when two samples fall in the same millisecond.
        long deltaTime = now - lastRxTime + 1;
        long speed = deltaBytes * 1000 / deltaTime;

        lastRxBytes = total;
        lastRxTime = now;

        // Finds the label getView tagged for the downloading row. If that row is off screen or no
        // longer in state 2, nothing is updated.
        TextView speedView = (TextView) gridView.findViewWithTag("TextView" + downloadingPosition);
        if (speedView != null) {
            speedView.setText(speed + " K/S");
        }
    }

    /**
     * Returns the device-wide received total in KB, or 0 when per-uid counters are unsupported;
     * the uid query only serves as that support check.
     */
    private long getTotalRxBytes() {
        return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0
                : (TrafficStats.getTotalRxBytes() / 1024);
    }

    /**
     * Each PDF is re-hashed before opening, and only files whose hash matches their md5 are used.
     * A book with null download_info does nothing.
     */
    final void openBook(BookDomain book) {
        List<PdfDomain> download_info = book.download_info;
        if (download_info != null) {
            // 获取已下载完PDF的URI
            ArrayList<Uri> pdf_uris = new ArrayList<Uri>();
            PdfDomain pdfDomain;
            for (int j = 0; j < download_info.size(); j++) {
                pdfDomain = download_info.get(j);
                if (pdfDomain == null || pdfDomain.md5 == null)
                    continue;

                String filePath = StoragePaths.pdfDir + "/" + pdfDomain.md5;
                String pdfMd5 = null;
                try {
                    //时刻验证md5
                    pdfMd5 = FileTool.getFileMD5(filePath);
                } catch (OutOfMemoryError e) {
                    // An out-of-memory error while hashing leaves pdfMd5 null, so this file is
                    // skipped and the rest are still checked.
                    e.printStackTrace();
                } catch (Exception e) {
                    // Any other failure forces a cache rebuild, so every file is re-hashed on the
                    // next check. The book is not opened.
                    needCacheReset = true;
                    this.showToast("文件不存在,或被删除");
                    this.refreshDownloadCache();
                    e.printStackTrace();
                    return;
                }

                if (pdfDomain.md5.equalsIgnoreCase(pdfMd5)) {
                    pdf_uris.add(Uri.fromFile(new File(filePath)));
                }

            }
            // Only the first verified file becomes the intent data; the full download_info list
            // travels in the bundle.
            if (!pdf_uris.isEmpty()) {
                try {
                    Uri uri = pdf_uris.get(0);
                    Bundle bundle = new Bundle();
                    bundle.putString(AppConstants.EXTRA_TITLE, book.title);
                    bundle.putBoolean("extra_read_power", false);
                    bundle.putBoolean("extra_TryToRead", false);
                    bundle.putSerializable("extra_share_entity", book.share);
                    bundle.putBoolean("extra_book_collection_status", true);
                    bundle.putInt("extra_book_id", book.document_id);
                    bundle.putSerializable("extra_pdf_documents", (ArrayList<PdfDomain>) download_info);
                    Intent intent = new Intent(
                            android.content.Intent.ACTION_VIEW, uri);
                    intent.putExtra("extra_bundle_data", bundle);
                    intent.setClass(context, ViewerActivity.class);
                    IntentTool.startActivity(context, intent);
                } catch (Exception e) {
                }
            } else {
                this.showToast("文件不存在,或被删除");
            }
        }
    }

    /**
     * Deletes only files whose content still matches their md5. It drops that md5 from
     * verifiedMd5s so a later filter does not count the file as present.
     */
    private void deleteBookFiles(BookDomain book) {
        List<PdfDomain> download_info = book.download_info;
        if (download_info != null) {
            for (int i = 0; i < download_info.size(); i++) {
                PdfDomain pdfDomain = download_info.get(i);
                if (pdfDomain == null || pdfDomain.md5 == null)
                    continue;

                String filePath = StoragePaths.pdfDir + "/" + pdfDomain.md5;
                try {
                    String pdfMd5 = FileTool.getFileMD5(filePath);
                    if (pdfDomain.md5.equalsIgnoreCase(pdfMd5)) {
                        verifiedMd5s.remove(pdfMd5);
                        new File(filePath).delete();
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Refuses to start without SD card storage. It then branches on NetworkTool's network type: -1
     * only shows a toast, 1 downloads at once, and 0 downloads at once or asks first, depending on
     * the preference.
     */
    final void startDownload(BookDomain book) {
        if (!UiHelper.isSdCardAvailable()) {
            showToast("手机内存不足,暂无法下载");
            return;
        }

        // Defaults to true, which means the data-usage dialog is shown before a download on
        // network type 0. Its confirm listener receives the book to download.
        Boolean mobileOnly = SharedPreferencesTool.getSharedPreferences(
                context, StoragePaths.switchDataKey, true);

        int networkType = NetworkTool.NetworkType(context);
        switch (networkType) {
            case -1:
                Toast.makeText(context, "网络暂不可用，请检查你的网络设置！",
                        Toast.LENGTH_SHORT).show();
                break;
            case 1:
                downloadBook(book);
                break;
            case 0:
                if (mobileOnly) {
                    DialogFactory.showWifiCheckDialog(context, null,
                            "在没有WIFI的情况下下载，\n将消费您的流量.", "关闭",
                            "继续下载", null,
                            new DownloadBookClickListener(
                                    ProfileDatabaseFragment.this, book), false);
                } else {
                    downloadBook(book);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Works for a first download and for a restart alike: it builds a new task from the book's
     * full list and its still-missing list.
     */
    protected void downloadBook(BookDomain book) {
        // State 2 is the one getView draws as actively downloading. Resetting the flag and
        // stopping the thread lets the next redraw start a new monitor with a fresh baseline.
        if (book.downloadStatus == 2) {
            isDownloading = false;
            if (speedThread != null) {
                speedThread.interrupt();
                speedThread = null;
            }
        }
        // unDownload_info is the list getView copied from unDownloadCache, so the task gets only
        // the PDFs not yet verified on disk.
        DownloadTask task = new DownloadTask(book.document_id,
                book.download_info,
                book.unDownload_info);
        // Response id 12 routes completion back into handleHttpResult case 12. It goes to the
        // error branch when resultCode is neither 1 nor 50.
        PdfDownloadManager.setDataCallBack(this,
                12);
        PdfDownloadManager.setProgressbarCallBack(this);
        PdfDownloadManager.addTask(task);
        // States are recomputed right after adding the task, so the redraw below shows this book
        // in whatever state the manager gave it.
        updateDownloadStatus();
        if (adapter == null) {
            adapter = new BookAdapter();
            gridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * dismissLoading runs first for every response. Result code 1 is handled per id; code 50
     * reloads from the database whatever the id; any other code goes to per-id error handling.
     */
    @Override
    public void handleHttpResult(int resultCode, int responseId,
                                 Object responseResultDomain) {
        dismissLoading();
        if (resultCode == 1) {
            switch (responseId) {
                case 100:
                    bookResult = (HttpResultUserBookDomain) responseResultDomain;
                    // Only api_status 1 with data counts as success; otherwise the progress state
                    // is hidden and the server's info text is shown.
                    if (bookResult.api_status == 1 && bookResult.data != null) {
                        bookList = bookResult.data.list;
                        // The table is emptied before saving, so afterwards it holds exactly the
                        // server list. The database paths in onRetry and for code 50 read that
                        // copy.
                        commDBDAO.resetBookTable();
                        commDBDAO.saveBooks(bookList);
                        new DatabaseRefreshThread(this).start();
                    } else {
                        showProgressState(false);
                        showToast(bookResult.info);
                    }
                    break;
                case 13:
                    HttpResultDomain deleted = (HttpResultDomain) responseResultDomain;
                    if (deleted.api_status == 1) {
                        if (pendingPosition != -1) {
                            // The steps run in this order because the task, the files and the
                            // database row are all found through bookList.get(pendingPosition).
                            // Removing the row first would shift the indices onto another book.
                            int documentId = bookList.get(pendingPosition).document_id;
                            progressPosition = -1;
                            PdfDownloadManager.removeTask(documentId);
                            deleteBookFiles(bookList.get(pendingPosition));
                            commDBDAO.deleteBook(bookList.get(pendingPosition));
                            bookList.remove(pendingPosition);
                            if (bookList.size() == 0) {
                                this.showEmptyMessage("暂无列表信息");
                                exitEditMode();
                            } else {
                                this.hideEmptyView();
                            }

                            adapter.notifyDataSetChanged();
                            pendingPosition = -1;
                        }
                    } else {
                        showToast(deleted.info + "");
                    }
                    break;
                case 12:
                    startLoadThread();
                    isDownloading = false;
                    if (speedThread != null) {
                        speedThread.interrupt();
                        speedThread = null;
                    }

                    break;
                default:
                    break;
            }

        } else if (resultCode == 50) {
            // 直接从数据库中获取
            bookList = commDBDAO.getBooks();
            loadedFromDb = true;
            new DatabaseSyncThread(this).start();
        } else {
            if (responseId == 100) {
                showProgressState(false);
                UiHelper.handleErrorCode(context, resultCode,
                        responseResultDomain);
            } else if (responseId == 13) {
                showToast("服务器异常");
                // Cleared so that a stale position is not used by a later id 13 success.
                pendingPosition = -1;
            } else if (responseId == 12) {
                isDownloading = false;
                if (speedThread != null) {
                    speedThread.interrupt();
                    speedThread = null;
                }
                startLoadThread();
                showToast("下载失败,请检查网络！");
            } else {
                UiHelper.handleErrorCode(context, resultCode,
                        responseResultDomain);
            }
        }
    }

    /**
     * 更新文件下载进度
     */
    @Override
    public void onLoading(int position, long fileSize, long outputSize,
                          long offset, long totalLoadingSize) {
        // Progress is counted as bytes already done (offset) plus bytes written now, over the
        // total. For example, offset 200 with outputSize 300 and total 1000 gives 50. A total of 0
        // counts as complete. The bar is looked up by downloadingPosition, not by the reported
        // position.
        progressPosition = position;
        ProgressBar pb_download = (ProgressBar) gridView
                .findViewWithTag("ProgressBar" + downloadingPosition);
        int progress;
        if (totalLoadingSize == 0) {
            progress = 100;
        } else {
            progress = (int) (((outputSize + offset) * 100) / totalLoadingSize);
        }

        if (pb_download != null) {
            pb_download.setProgress(progress);
        }

    }

    /**
     * Draws one tile per entry in bookList. Each tile's state comes from the book's downloadStatus
     * and its entry in unDownloadCache.
     */
    class BookAdapter extends BaseAdapter {
        final ProfileDatabaseFragment fragment = ProfileDatabaseFragment.this;

        @Override
        public int getCount() {
            return bookList != null ? bookList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return bookList != null ? bookList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Besides drawing, binding has side effects. It writes book.unDownload_info and may set
         * downloadStatus to 3. For the row in state 2 it also moves downloadingPosition and can
         * start the speed monitor.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BookViewHolder holder;
            // A recycled view without a holder tag is inflated anew.
            if (convertView == null || convertView.getTag() == null) {
                holder = new BookViewHolder();
                convertView = inflater.inflate(R.layout.item_data_base, null);

                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (BookViewHolder) convertView.getTag();
            }

            BookDomain book = bookList.get(position);

            // 初始化视图的数据
            if (book.thumb != null) {
                // With no image source, one of the two book backgrounds is picked at random; with
                // a source, the same two are passed to MyBitmapCallBack.
                if (TextUtils.isEmpty(book.thumb.src)) {
                    UiHelper.setRandomImage(holder.thumbView, R.drawable.bg_book_blue, R.drawable.bg_book_yellow);
                } else {
                    List<Integer> list = new ArrayList<Integer>();
                    list.add(R.drawable.bg_book_yellow);
                    list.add(R.drawable.bg_book_blue);
                    bitmapUtils.display(holder.thumbView, book.thumb.src, new MyBitmapCallBack(list));
                }
            }

            holder.titleView.setText(book.title);

            // read_power 1 hides all download UI for the book, whatever its download state.
            if (book.read_power == 1) {
                holder.readTag.setVisibility(View.VISIBLE);
                holder.statusIcon.setVisibility(View.GONE);
                holder.pb_download.setVisibility(View.GONE);
                holder.speedView.setVisibility(View.GONE);
                holder.shadowView.setVisibility(View.GONE);
            } else {
                holder.readTag.setVisibility(View.GONE);
                List undownloadList;
                // A book with no cache entry gets null here. It is then drawn as fully downloaded
                // until cacheUndownloaded adds its entry.
                if (unDownloadCache != null) {
                    undownloadList = unDownloadCache.get(book.document_id);
                    book.unDownload_info = undownloadList;
                } else {
                    undownloadList = filterUndownloaded(book.download_info);
                    book.unDownload_info = undownloadList;
                }

                // A recycled row may still hold a running animation from another book, so it is
                // stopped before this book's state is drawn.
                Drawable animDrawable = holder.statusIcon.getDrawable();
                if (animDrawable != null
                        && animDrawable instanceof AnimationDrawable) {
                    AnimationDrawable anim = (AnimationDrawable) animDrawable;
                    anim.stop();
                }

                // Nothing left to fetch also sets the model's state to 3, so later logic treats
                // the book as done.
                if (undownloadList == null || undownloadList.size() == 0) {
                    // 不显示下载图标
                    holder.statusIcon.setVisibility(View.GONE);
                    holder.speedView.setVisibility(View.GONE);
                    holder.pb_download.setVisibility(View.GONE);
                    holder.shadowView.setVisibility(View.GONE);
                    book.downloadStatus = 3;
                } else {
                    // State 0 shows the download icon frozen on its first frame, with the shadow
                    // over the cover.
                    if (book.downloadStatus == 0) {
                        //显示下载旋转
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon
                                .setImageResource(R.anim.anim_downloading_xml);
                        AnimationDrawable anim = (AnimationDrawable) holder.statusIcon
                                .getDrawable();
                        anim.stop();
                        anim.selectDrawable(0);

                        holder.pb_download.setVisibility(View.GONE);
                        holder.speedView.setVisibility(View.GONE);
                        holder.shadowView.setVisibility(View.VISIBLE);
                    } else if (book.downloadStatus == 1) {
                        // State 1 is drawn as paused. If this row was the tracked one, tracking
                        // stops, so onLoading and updateSpeed no longer find its views.
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        // 设置下载图标为暂停状态图标
                        holder.statusIcon
                                .setImageResource(R.drawable.icon_zanting);
                        holder.pb_download.setVisibility(View.VISIBLE);
                        holder.speedView.setVisibility(View.VISIBLE);
                        holder.speedView.setText("已暂停");
                        holder.shadowView.setVisibility(View.VISIBLE);
                        if (downloadingPosition == position) {
                            downloadingPosition = -1;
                        }
                    } else if (book.downloadStatus == 2) {
                        // State 2 runs the animation and tags this row's label and bar with its
                        // position, so the speed and progress lookups find them.
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        // 设置下载图标为下载状态图标
                        holder.statusIcon
                                .setImageResource(R.anim.anim_downloading_xml);
                        AnimationDrawable anim = (AnimationDrawable) holder.statusIcon
                                .getDrawable();
                        anim.start();
                        holder.pb_download.setVisibility(View.VISIBLE);
                        holder.speedView.setVisibility(View.VISIBLE);
                        holder.shadowView.setVisibility(View.VISIBLE);
                        downloadingPosition = position;
                        holder.speedView.setTag("TextView"
                                + downloadingPosition);
                        holder.pb_download.setTag("ProgressBar"
                                + downloadingPosition);
                        // The flag makes redraws during one download start the monitor only once.
                        if (!isDownloading) {
                            isDownloading = true;
                            startSpeedMonitor();
                        }
                    } else if (book.downloadStatus == 3) {
                        // 已经下载完毕
                        // 不显示下载图标
                        holder.statusIcon.setVisibility(View.GONE);
                        holder.speedView.setVisibility(View.GONE);
                        holder.pb_download.setVisibility(View.GONE);
                        holder.shadowView.setVisibility(View.GONE);
                    }
                }
            }

            // 是否处于编辑状态
            if (editMode) {
                //显示删除按钮
                holder.deleteIcon.setVisibility(View.VISIBLE);
                convertView.setClickable(false);
            } else {
                //不显示删除按钮
                holder.deleteIcon.setVisibility(View.GONE);
                convertView.setClickable(true);
            }

            // Listeners are rebuilt on every bind so they carry this row's book and position, not
            // those of an earlier row that used the same recycled view.
            holder.deleteIcon.setOnClickListener(new CancelBookCollectClickListener(this, book, position));

            convertView.setOnClickListener(new ItemClickListener(this, holder.statusIcon, book));

            convertView.setOnLongClickListener(new ItemLongClickListener(this));
            return convertView;
        }

        class BookViewHolder {
            @ViewInject(R.id.iv_image)
            ImageView thumbView;
            @ViewInject(R.id.tv_name)
            TextView titleView;
            @ViewInject(R.id.iv_download)
            ImageView statusIcon;
            @ViewInject(R.id.tv_read)
            TextView readTag;
            @ViewInject(R.id.pb_download)
            ProgressBar pb_download;
            @ViewInject(R.id.tv_download_speed)
            TextView speedView;
            @ViewInject(R.id.iv_delete)
            ImageView deleteIcon;
            @ViewInject(R.id.iv_shadow)
            View shadowView;
        }
    }

}
