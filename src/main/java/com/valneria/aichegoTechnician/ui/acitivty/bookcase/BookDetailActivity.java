/*
 * Shows the detail screen of one downloadable book, from the server lookup to opening its PDFs in
 * ViewerActivity. reload sends the ActionDomain stored by intentData to HttpRequester, and the
 * reply comes back through handleHttpResult. parseBookData then checks which PDFs are already on
 * disk, and showBookDetail fills the cover, the stars, the read and save buttons and the detail
 * and comment tabs. Each PDF is stored as StoragePaths.pdfDir/md5 and counts as present only when
 * that file is non-empty and its MD5 matches. PdfDownloadManager reports back through
 * handleHttpResult with REQUEST_START_DOWNLOAD and through onLoading. The flags collected,
 * pendingDownload and allDownloaded decide what those callbacks do to the buttons.
 */
package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.business.pdfdownload.DownloadTask;
import com.valneria.aichegoTechnician.business.pdfdownload.PdfDownloadManager;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.constants.StoragePaths;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.base.CommentDomain;
import com.valneria.aichegoTechnician.domain.book.PdfDomain;
import com.valneria.aichegoTechnician.domain.http.service.book.HttpResultBookDetailDomain;
import com.valneria.aichegoTechnician.domain.http.service.book.HttpResultCommentResultDomain;
import com.valneria.aichegoTechnician.domain.share.ShareDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseFragment;
import com.valneria.aichegoTechnician.ui.acitivty.bookcase.fragments.BookCommentFragment;
import com.valneria.aichegoTechnician.ui.acitivty.bookcase.fragments.BookDetailFragment;
import com.valneria.aichegoTechnician.ui.dialog.DialogFactory;
import com.valneria.aichegoTechnician.ui.widgets.CustomRelativeLayout;
import com.valneria.aichegoTechnician.ui.widgets.ObservableScrollView;
import com.gogotown.app.sdk.business.html.IProgressbarCallBack;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;
import com.gogotown.app.sdk.tool.FileTool;
import com.gogotown.app.sdk.tool.IntentTool;
import com.gogotown.app.sdk.tool.MyBitmapCallBack;
import com.gogotown.app.sdk.tool.NetworkTool;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;
import com.gogotown.app.sdk.tool.ViewTool;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import the.pdfviewer3.ViewerActivity;

/**
 * Acts as both the HTTP result receiver and the download progress receiver, so one instance
 * handles detail loading, collecting, commenting and PDF downloads through the request codes
 * below.
 */
public class BookDetailActivity extends BaseFragmentActivity implements IProgressbarCallBack {

    /**
     * Request codes passed to HttpRequester or PdfDownloadManager and switched on in
     * handleHttpResult; MSG_UPDATE_MENU is instead a Handler message that parseBookData posts.
     */
    private static final int REQUEST_BOOK_DETAIL = 100;
    static final int REQUEST_BOOK_COLLECT = 11;
    static final int REQUEST_COMMENT_SUBMIT = 12;
    /**
     * Registered in onResume with PdfDownloadManager.setDataCallBack, so every download result,
     * success or failure, reaches handleHttpResult with this code.
     */
    private static final int REQUEST_START_DOWNLOAD = 10;
    static final int MSG_UPDATE_MENU = 13;

    /**
     * Set from bookData.collection_status in fillBookInfo, and forced to true after a successful
     * collect request or in onResume; updateDownloadButton branches on it first.
     */
    boolean collected;// 收藏状态
    /**
     * Set to true by download and onLoading, and back to false when a download finishes or fails.
     */
    boolean downloading;// 正在下载?
    boolean autoLoad = true;

    /**
     * Starts at 0, so the first setStarRating(5) in initData is not skipped by its equality check.
     */
    int starLevel;// 评星
    ShareDomain shareDomain;
    /**
     * PDFs from pdfList that are missing or fail the MD5 check, built by getUnLoadPDF; download
     * fetches exactly this list, and an empty or null list lets updateDownloadButton show the
     * all-downloaded state.
     */
    ArrayList<PdfDomain> unLoadPdf;
    int keyboardOpenHeight;
    /**
     * Index 0 is the first PDF, opened as the trial when there are several; index 1 is the one
     * openBook(true) asks for.
     */
    private ArrayList<PdfDomain> pdfList;// 下载列表
    private HttpResultBookDetailDomain bookDetailResult;// 后台返回结果
    HttpResultBookDetailDomain.DataDomain bookData;// 电子书详情
    private ActionDomain actionData;// 电子书action
    private BookCommentFragment commentFragment;
    private BookDetailFragment detailFragment;
    private FragmentTransaction fragmentTransaction;

    private boolean canRead;

    @ViewInject(R.id.rl_parent)
    CustomRelativeLayout parentLayout;// 主屏幕
    @ViewInject(R.id.rl_title)
    RelativeLayout titleLayout;// 标题
    @ViewInject(R.id.scrollView)
    ObservableScrollView scrollView;

    @ViewInject(R.id.iv_book_photo)
    ImageView bookPhoto;
    @ViewInject(R.id.tv_book_name)
    TextView bookName;
    @ViewInject(R.id.tv_book_length)
    TextView bookLength;
    @ViewInject(R.id.tv_vip)
    TextView vipLabel;
    @ViewInject(R.id.tv_read_book)
    TextView readButton;// 阅读
    @ViewInject(R.id.tv_save_book)
    TextView saveButton;// 下载
    @ViewInject(R.id.pb_download)
    ProgressBar pb_download;// 下载

    @ViewInject(R.id.iv_right)
    ImageView iv_right;// 分享按钮

    @ViewInject(R.id.iv_star_1)
    ImageView starImage1;
    @ViewInject(R.id.iv_star_2)
    ImageView starImage2;
    @ViewInject(R.id.iv_star_3)
    ImageView starImage3;
    @ViewInject(R.id.iv_star_4)
    ImageView starImage4;
    @ViewInject(R.id.iv_star_5)
    ImageView starImage5;

    @ViewInject(R.id.cb_star_1)
    ImageView starCheck1;
    @ViewInject(R.id.cb_star_2)
    ImageView starCheck2;
    @ViewInject(R.id.cb_star_3)
    ImageView starCheck3;
    @ViewInject(R.id.cb_star_4)
    ImageView starCheck4;
    @ViewInject(R.id.cb_star_5)
    ImageView starCheck5;

    @ViewInject(R.id.rg_menu_in)
    RadioGroup menuRadioGroup;// 菜单
    @ViewInject(R.id.rb_detail_in)
    RadioButton detailTabIn;
    @ViewInject(R.id.rb_comment_in)
    RadioButton commentTabIn;
    @ViewInject(R.id.rb_detail_out)
    RadioButton detailTabOut;
    @ViewInject(R.id.rb_comment_out)
    RadioButton commentTabOut;
    int currentTab = -1;

    @ViewInject(R.id.fl_bottom)
    FrameLayout bottomFrame;// 内容

    @ViewInject(R.id.ll_comment)
    LinearLayout commentLayout;// 评论输入框Container
    @ViewInject(R.id.ll_bottom)
    LinearLayout ll_bottom;// 评论输入框Container
    @ViewInject(R.id.ll_mark)
    LinearLayout markLayout;// 打分框Container
    @ViewInject(R.id.btn_send)
    Button sendButton;// 发布按钮
    @ViewInject(R.id.et_comment)
    EditText commentInput;// 评论输入框
    @ViewInject(R.id.btn_to_comment)
    TextView commentButton;// 单纯评论

    private int commentCount;
    /**
     * Reused by loadPdfFiles, which clears it and adds at most the first PDF, so it never holds
     * more than one entry.
     */
    private ArrayList<PdfDomain> pdfToDownload = new ArrayList<PdfDomain>();
    /**
     * Filled by setupTabs with the inner and outer copies of both tabs; selectMenuTab walks it to
     * keep the two copies checked together.
     */
    private ArrayList<RadioButton> tabButtons = new ArrayList<RadioButton>();
    /**
     * parseBookData posts MSG_UPDATE_MENU to this handler once the book data is parsed.
     */
    Handler mHandler = new BookDetailHandler(this);
    /**
     * True while the first PDF is being fetched only so it can be opened; while set, onLoading
     * ignores progress and a finished download opens the viewer instead of relabelling the save
     * button.
     */
    private boolean pendingDownload;
    protected AlertDialog dialog;
    /**
     * True when every PDF is on disk: set by updateDownloadButton(true) or a finished download.
     * It decides whether loadPdfFiles opens the second PDF.
     */
    private boolean allDownloaded = false;
    /**
     * One listener shared by all five starCheck views.
     */
    View.OnClickListener starClickListener = new StarRatingClickListener(this);

    /**
     * Status 1 means the request succeeded, and any other status is a failure. The loading dialog
     * is dismissed first for every request, including the one loadPdfFiles shows while fetching
     * the first PDF.
     */
    @Override
    public void handleHttpResult(int status, int requestCode, Object data) {
        dismissLoadingDialog();
        // 成功
        if (status == 1) {
            switch (requestCode) {
                case REQUEST_BOOK_DETAIL:
                    bookDetailResult = (HttpResultBookDetailDomain) data;
                    if (bookDetailResult.api_status == 1 && bookDetailResult.data != null) {
                        // The parsing and the file hashing are not done in this callback; the
                        // result is handed to ParseBookDataThread along with this activity.
                        new ParseBookDataThread(this).start();
                    } else {
                        showLoadError(false);
                        showToast(bookDetailResult.info);// 显示服务器返回的错误
                    }
                    break;
                case REQUEST_BOOK_COLLECT:// 收藏
                    HttpResultDomain bookCollectDomain = (HttpResultDomain) data;
                    if (bookCollectDomain.api_status == 1) {
                        collected = true;
                        AppConstants.isUploading = true;// 有新书加入
                        // With checkBook false, the save button never reaches the all-downloaded
                        // state here; its label now depends only on canRead, because collected is
                        // already true.
                        updateDownloadButton(false);
                    }
                    showToast(bookCollectDomain.info);// 返回信息
                    break;
                case REQUEST_COMMENT_SUBMIT:
                    HttpResultCommentResultDomain commentResultDomain = (HttpResultCommentResultDomain) data;
                    if (commentResultDomain.api_status == 1 && commentResultDomain.data != null) {
                        CommentDomain newComment = commentResultDomain.data.comment_result;
                        if (newComment != null) {
                            onCommentPosted(newComment);
                        }
                    }
                    showToast(commentResultDomain.info);
                    break;
                case REQUEST_START_DOWNLOAD:// 下载
                    // This branch means loadPdfFiles queued the first PDF only to read it, so the
                    // finished download opens it at index 0 and leaves the save button alone.
                    if (pendingDownload) {// 第一本书是否在下载?
                        openPdfViewer(0);// 若需要打开第一本书
                        pendingDownload = false;// 无下载请求
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        downloading = false;
                        // A full download finished, so allDownloaded is set. From now on
                        // loadPdfFiles opens the second PDF, and the button takes the same
                        // disabled label that updateDownloadButton uses when everything is
                        // present.
                        allDownloaded = true;
                        saveButton.setEnabled(false);
                        saveButton.setText("\u5df2\u4e0b\u8f7d");
                    }
                    break;
            }
        }
        // 失败
        else {
            if (requestCode == REQUEST_BOOK_DETAIL) {
                showLoadError(false);
            }
            else if (requestCode == REQUEST_START_DOWNLOAD) {
                downloading = false;
                // A failed download started only to open the book never changed the save button,
                // so its label and progress are reset only for a download the user started.
                if (!pendingDownload) {
                    saveButton.setText("\u4e0b\u8f7d");
                    if (pb_download != null) {
                        pb_download.setProgress(0);
                    }
                }
                pendingDownload = false;
                showToast("\u4e0b\u8f7d\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
            }
            // Runs for every failed request, after the request-specific handling above.
            UiHelper.handleErrorCode(context, status, data);
        }
    }// handleHttpResult

    // 评论提交后的任务
    private void onCommentPosted(CommentDomain newComment) {
        // Sets the rating back to five stars for the next comment and keeps both copies of the
        // comment tab label in step with the new count. commentFragment must already exist, which
        // showBookDetail ensures.
        setStarRating(5);
        commentInput.setText("");// 清空输入框
        commentCount = commentCount + 1;
        commentTabIn.setText("\u8bc4\u8bba(" + commentCount + ")");
        commentTabOut.setText("\u8bc4\u8bba(" + commentCount + ")");
        commentFragment.addComment(newComment);
    }

    // 获取需要下载的pdf【domain】列表
    final ArrayList<PdfDomain> getUnLoadPDF() {
        // A PDF counts as downloaded only when its file is non-empty and its MD5 matches pd.md5,
        // ignoring case. An OutOfMemoryError while hashing keeps it in the list. Entries that are
        // null or have a null md5 are left out. Example: pdfList [A, B], where A is on disk with a
        // matching hash and B is absent, gives [B].
        ArrayList<PdfDomain> unLoadPdf = new ArrayList<PdfDomain>();
        if (pdfList != null && pdfList.size() > 0) {
            int size = pdfList.size();
            for (int i = 0; i < size; i++) {
                PdfDomain pd = pdfList.get(i);
                if (pd == null || pd.md5 == null)
                    continue;
                String filePath = StoragePaths.pdfDir + "/" + pd.md5;
                if (FileTool.getFileSize(filePath) > 0) {// 文件已存在
                    try {
                        String fileMD5 = FileTool.getFileMD5(filePath);
                        if (pd.md5.equalsIgnoreCase(fileMD5)) {// MD5相符
                            continue;// 继续循环
                        }
                    } catch (OutOfMemoryError e1) {
                        e1.printStackTrace();
                    }
                }
                unLoadPdf.add(pd);
            }
        }
        return unLoadPdf;
    }

    // 直接加载下载到本地的pdf
    final void loadPdfFiles() {
        // Has two outcomes. Once everything is downloaded and there are at least two PDFs, it
        // opens the second one if that file checks out, and otherwise does nothing. In all other
        // cases it opens the first PDF if that file checks out, or else queues it alone for
        // download.
        pdfToDownload.clear();
        if (pdfList == null || pdfList.size() <= 0) {
            return;
        }

        // 全部已下载且有多个pdf文件时,打开第二个pdf
        if (allDownloaded && pdfList.size() > 1) {
            PdfDomain pdf = pdfList.get(1);
            if (pdf == null || pdf.md5 == null) {
                return;
            }
            String filePath = StoragePaths.pdfDir + "/" + pdf.md5;
            if (FileTool.getFileSize(filePath) > 0) {// 文件已存在
                String fileMD5 = FileTool.getFileMD5(filePath);
                if (pdf.md5.equalsIgnoreCase(fileMD5)) {// MD5相符
                    openPdfViewer(1);
                }
            }
        }
        // 打开第一个pdf,未下载时先下载
        else {
            PdfDomain pdf = pdfList.get(0);
            if (pdf == null || pdf.md5 == null) {
                return;
            }
            String filePath = StoragePaths.pdfDir + "/" + pdf.md5;
            if (FileTool.getFileSize(filePath) > 0) {// 文件已存在
                String fileMD5 = FileTool.getFileMD5(filePath);
                if (pdf.md5.equalsIgnoreCase(fileMD5)) {// MD5相符
                    openPdfViewer(0);
                    return;
                }
            }
            // A DownloadTask built with null for its missing list and only the first PDF as
            // pendingPdfs. pendingDownload makes the completion callback open index 0 instead of
            // updating the save button.
            pdfToDownload.add(pdf);
            DownloadTask mTask = new DownloadTask(bookData.document_id, pdfList, null);
            mTask.pendingPdfs = pdfToDownload;
            showLoadingDialog("\u8f7d\u5165\u4e2d...", false);
            PdfDownloadManager.addTask(mTask);
            pendingDownload = true;
        }
    }

    // 打开已下载的电子书,full时打开完整版(第二个pdf)
    final void openBook(boolean full) {
        // Example: full is true but pdfList has one entry, so index 0 is opened.
        openPdfViewer(full && pdfList != null && pdfList.size() > 1 ? 1 : 0);
    }

    // 启动电子书查看器
    private void openPdfViewer(int index) {
        // tryToRead becomes true only when there are several PDFs and index 0 is asked for. A
        // single PDF, or index 1, passes false.
        boolean tryToRead = false;
        if (pdfList != null) {
            if (pdfList.size() == 1) {// 只有一本电子书
                tryToRead = false;
            } else if (index == 0) {// 默认打开第一本书,试读
                tryToRead = true;
            }

            // Only files that pass the MD5 check are collected, in list order. index therefore
            // counts verified files: if pdfList[0] is missing and pdfList[1] is present, index 0
            // opens pdfList[1]'s file.
            ArrayList<Uri> realPdfs = new ArrayList<Uri>();
            for (int i = 0, size = pdfList.size(); i < size; i++) {
                PdfDomain pdf = pdfList.get(i);
                if (pdf != null && pdf.md5 != null) {
                    String filePath = StoragePaths.pdfDir + "/" + pdf.md5;
                    String fileMD5 = null;
                    try {
                        fileMD5 = FileTool.getFileMD5(filePath);
                    } catch (OutOfMemoryError e1) {
                        e1.printStackTrace();
                    }
                    if (pdf.md5.equalsIgnoreCase(fileMD5)) {// MD5相符
                        realPdfs.add(Uri.fromFile(new File(filePath)));
                    }
                }
            }
            if (realPdfs == null)
                return;

            // If fewer than index + 1 files checked out, get throws, the empty catch swallows it,
            // and the viewer is not started, with no message to the user.
            try {// 捕获数组越界异常
                Uri data = realPdfs.get(index);
                Bundle bundle = new Bundle();
                bundle.putString(AppConstants.EXTRA_TITLE, bookData.title);
                bundle.putBoolean("extra_read_power", canRead);
                bundle.putBoolean("extra_TryToRead", tryToRead);
                bundle.putSerializable("extra_share_entity", shareDomain);
                bundle.putBoolean("extra_book_collection_status", collected);
                bundle.putInt("extra_book_id", bookData.document_id);
                bundle.putSerializable("extra_pdf_documents", pdfList);
                bundle.putSerializable("extra_collect_action", bookData.collection_button);
                // The viewer receives the PDF Uri as intent data, and everything else in one
                // Bundle under extra_bundle_data.
                Intent intent = new Intent(Intent.ACTION_VIEW, data);
                intent.putExtra("extra_bundle_data", bundle);
                intent.setClass(context, ViewerActivity.class);
                IntentTool.startActivity(context, intent);
            } catch (Exception e) {
            }
        }
    }// Openpdf

    /**
     * Returns false and finishes the activity when the starting Intent carries no ActionDomain;
     * reload depends on actionData being set here.
     */
    @Override
    protected boolean intentData() {
        actionData = (ActionDomain) getIntent().getSerializableExtra(AppConstants.actionDomainKey);
        if (actionData == null) {
            finish();
            return false;
        }
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_book_detail);
    }

    /**
     * The callbacks are registered again on each resume, so the download manager reports to this
     * instance. isDebugMode is a one-shot global flag: it forces reading off, refreshes both
     * buttons, and is then cleared.
     */
    @Override
    protected void onResume() {
        PdfDownloadManager.setDataCallBack(this, REQUEST_START_DOWNLOAD);// 设置下载回调
        PdfDownloadManager.setProgressbarCallBack(this);// 设置进度条更新回调
        if (AppConstants.isDebugMode) {
            canRead = false;
            vipLabel.setVisibility(View.GONE);
            updateReadButton();// 阅读按钮改为“立即阅读”
            updateDownloadButton(false);
            AppConstants.isDebugMode = false;
        }

        // With isVideoPlaying set, the book is marked as collected and UnloadPdfLoadThread is
        // started while the loading view shows.
        if (AppConstants.isVideoPlaying) {
            showLoading(false);
            collected = true;// 收藏标签
            new UnloadPdfLoadThread(this).start();
        }
        super.onResume();
    }

    @Override
    protected void initData() {
        // setStarRating(5) takes effect here because starLevel is still 0.
        ShareSDK.initSDK(context);// 分享插件init
        initTitle();// 标题栏
        reload();
        setStarRating(5);// 信息发布评分：五颗星

        // Both tab groups are passed in; setupTabs binds matching buttons in each group so they
        // stay in step.
        scrollView.setViews(findViewById(R.id.rg_menu_in), findViewById(R.id.ll_menu_out));// 选项卡需要特殊处理
        parentLayout.setOnKeyboardChangeListener(new ScrollChangeListener(this));// 打开键盘时上移
        commentButton.setOnClickListener(new CommentInputClickListener(this));// 发表评论
        starCheck1.setOnClickListener(starClickListener);
        starCheck2.setOnClickListener(starClickListener);
        starCheck3.setOnClickListener(starClickListener);
        starCheck4.setOnClickListener(starClickListener);
        starCheck5.setOnClickListener(starClickListener);
        sendButton.setOnClickListener(new SubmitCommentClickListener(this));
    }

    // 标题栏信息
    private void initTitle() {
        // The share icon stays hidden until showBookDetail finds share data.
        UiHelper.setTitleWithBackButton(this, "\u8d44\u6599\u5185\u5bb9", null);
        iv_right.setImageResource(R.drawable.btn_book_share_xml);
        iv_right.setVisibility(View.GONE);
        iv_right.setOnClickListener(new BookShareClickListener(this));
    }

    // 信息发布评分
    void setStarRating(int level) {
        // Level n selects the first n checks. For example, level 3 selects checks 1 to 3 and
        // clears 4 and 5; values of 0 or less clear all five, and values of 5 or more select all
        // five. An unchanged level is skipped.
        if (starLevel != level) {
            starLevel = level;
            starCheck1.setSelected(level > 0);
            starCheck2.setSelected(level > 1);
            starCheck3.setSelected(level > 2);
            starCheck4.setSelected(level > 3);
            starCheck5.setSelected(level > 4);
        }
    }

    // 获取内容的真实高度
    public int getContentHeight() {
        // Takes the title bar's on-screen y as the status bar height. Example: 1920 − 100 (tabs) −
        // 150 (title) − 75 (y) = 1595.
        int screenHeight = ViewTool.getHeight(this);// 屏幕高度
        int bottomTahHeight = menuRadioGroup.getHeight();
        int titleHeight = titleLayout.getHeight();
        int[] xy = new int[2];
        titleLayout.getLocationOnScreen(xy);
        int statusBarHeight = xy[1];
        return screenHeight - bottomTahHeight - titleHeight - statusBarHeight;
    }

    /**
     * The comment tab gets a 50dp bottom margin so the comment bar in ll_bottom does not cover the
     * scroll view; other fragments use the full height. commitAllowingStateLoss lets the replace
     * go through even after the activity state has been saved.
     */
    void showFragment(BaseFragment fragment) {
        bottomFrame.removeAllViews();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        if (fragment instanceof BookCommentFragment) {// 若要评论
            ll_bottom.setVisibility(View.VISIBLE);// 显示评论入口
            params.bottomMargin = ViewTool.dip2px(context, 50.0F);// 50dp
        } else {
            params.bottomMargin = 0;
            ll_bottom.setVisibility(View.GONE);
        }
        scrollView.setLayoutParams(params);// 更新布局
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_bottom, fragment);
        fragmentTransaction.commitAllowingStateLoss();
        fragmentTransaction = null;
    }

    // 设置选项卡
    private void setupTabs() {
        // Tab 0 is the detail tab and tab 1 the comment tab, each bound to two buttons. The
        // fragments must already be created, since each listener holds its fragment. The count
        // starts from comment_number and later changes only through onCommentPosted.
        bindTabButton(detailTabIn, detailFragment, 0);
        bindTabButton(detailTabOut, detailFragment, 0);
        bindTabButton(commentTabIn, commentFragment, 1);
        bindTabButton(commentTabOut, commentFragment, 1);
        commentCount = bookData.comment_number;
        commentTabIn.setText("\u8bc4\u8bba(" + commentCount + ")");
        commentTabOut.setText("\u8bc4\u8bba(" + commentCount + ")");
    }

    /**
     * The Integer tag is what selectMenuTab compares against.
     */
    private void bindTabButton(RadioButton button, BaseFragment fragment, int tab) {
        button.setTag(tab);
        tabButtons.add(button);
        button.setOnCheckedChangeListener(new TabCheckedChangeListener(this, tab, fragment));
    }

    /**
     * Checks every button whose tag equals tab and unchecks the rest. Each setChecked can fire
     * that button's TabCheckedChangeListener.
     */
    protected void selectMenuTab(int tab) {
        Iterator<RadioButton> itr = tabButtons.iterator();
        while (itr.hasNext()) {
            RadioButton button = itr.next();
            button.setChecked(tab == (Integer) button.getTag());
        }
    }

    public HttpResultBookDetailDomain.DataDomain getBookData() {
        return bookData;
    }

    /**
     * showLoadError(true) comes before the request; the reply arrives in handleHttpResult under
     * REQUEST_BOOK_DETAIL.
     */
    @Override
    protected void reload() {
        showLoadError(true);
        HttpRequester.request(HttpResultBookDetailDomain.class, actionData, null, this, REQUEST_BOOK_DETAIL);
    }

    protected void showBookDetail() {
        if (bookData == null) {// 出错
            finish();
        }

        // 显示右上角的分享按钮
        if (shareDomain != null) {
            iv_right.setVisibility(View.VISIBLE);
        } else {
            iv_right.setVisibility(View.GONE);
        }
        // canRead is set before fillBookInfo and updateReadButton, which both read it.
        // fillBookInfo also sets collected, which updateDownloadButton relies on, so these calls
        // must stay in this order.
        canRead = (bookData.read_power == 1);
        detailFragment = new BookDetailFragment();
        commentFragment = new BookCommentFragment();
        fillBookInfo();
        updateReadButton();
        updateDownloadButton(true);
        setButtonListeners();
        showFragment(detailFragment);
        setupTabs();
    }

    /**
     * Does the MD5 hashing of local files through getUnLoadPDF, then posts MSG_UPDATE_MENU instead
     * of touching views directly.
     */
    final void parseBookData() {
        bookData = bookDetailResult.data;
        shareDomain = bookData.share;
        pdfList = bookData.download_info;
        // 过滤出未下载的pdf放在unLoadPdf中
        unLoadPdf = getUnLoadPDF();
        mHandler.sendEmptyMessage(MSG_UPDATE_MENU);// 通知主线程
    }

    // 填充bookcard
    private void fillBookInfo() {
        // With a null thumb the photo is left as it is. An empty src picks one of the two book
        // backgrounds at random; otherwise the image loads from src, with both drawables passed to
        // MyBitmapCallBack.
        if (bookData.thumb != null) {
            if (TextUtils.isEmpty(bookData.thumb.src)) {
                UiHelper.setRandomImage(bookPhoto, R.drawable.bg_book_blue, R.drawable.bg_book_yellow);
            } else {
                List<Integer> list = new ArrayList<Integer>();
                list.add(R.drawable.bg_book_yellow);
                list.add(R.drawable.bg_book_blue);
                bitmapUtils.display(bookPhoto, bookData.thumb.src, new MyBitmapCallBack(list));
            }
        }

        bookName.setText(bookData.title);
        bookLength.setText("\u5927\u5c0f:" + bookData.file_size_text + "  \u9605\u8bfb  " + bookData.book_number);
        collected = bookData.collection_status == 1;
        if (canRead) {
            vipLabel.setVisibility(View.VISIBLE);
        } else {
            vipLabel.setVisibility(View.GONE);
        }
        setStarEnabled(bookData.star_level);
        vipLabel.setOnClickListener(new VipClickListener(this));
    }

    /**
     * Uses the same threshold pattern as setStarRating, but sets the enabled state of the display
     * stars from the server's star_level.
     */
    private void setStarEnabled(int level) {
        starImage1.setEnabled(level > 0);
        starImage2.setEnabled(level > 1);
        starImage3.setEnabled(level > 2);
        starImage4.setEnabled(level > 3);
        starImage5.setEnabled(level > 4);
    }

    // 更新左按钮
    private void updateReadButton() {
        // Picks one of two styles from canRead: blue text on a blue frame, or white text on a blue
        // fill. Both colour constants are opaque ARGB.
        if (canRead) {// 蓝色字体,蓝色边框
            readButton.setText("\u7acb\u5373\u8bd5\u8bfb");
            readButton.setTextColor(0xff0c83d5);
            readButton.setBackgroundResource(R.drawable.btn_blue_frame);
        } else {// 白色字体,蓝色填充
            readButton.setText("\u7acb\u5373\u9605\u8bfb");
            readButton.setTextColor(0xffffffff);
            readButton.setBackgroundResource(R.drawable.btn_bg_blue_xml);
        }
    }

    // 更新下载按钮
    void updateDownloadButton(boolean checkBook) {
        // allDownloaded is cleared first, so only the one branch below can set it. Not collected:
        // enabled. Collected with canRead: disabled. Otherwise the button shows as fully
        // downloaded only when checkBook is true and no PDFs are missing. Example: collected,
        // canRead false, unLoadPdf empty, checkBook false gives an enabled download button.
        allDownloaded = false;
        if (!collected) {// 未收藏
            saveButton.setEnabled(true);
            saveButton.setText("\u5b58\u5165\u8d44\u6599\u5e93");
        } else {
            if (canRead) {
                saveButton.setText("\u5df2\u5b58\u5165");
                saveButton.setEnabled(false);
            } else {
                if ((unLoadPdf == null || unLoadPdf.size() == 0) && checkBook) {// 已下载
                    allDownloaded = true;
                    saveButton.setEnabled(false);
                    saveButton.setText("\u5df2\u4e0b\u8f7d");
                } else {// 未下载
                    saveButton.setEnabled(true);
                    saveButton.setText("\u4e0b\u8f7d");
                }
            }
        }
    }

    /**
     * The read button and the save button each get their own listener object holding this
     * activity.
     */
    private void setButtonListeners() {
        readButton.setOnClickListener(new DownloadStatusClickListener(this));
        saveButton.setOnClickListener(new BookCollectClickListener(this));
    }

    // 下载电子书
    final void download() {
        // Fetches only unLoadPdf. Progress arrives through onLoading, and completion through
        // handleHttpResult, which disables the button because pendingDownload is false.
        downloading = true;
        saveButton.setText("\u4e0b\u8f7d\u4e2d...");
        PdfDownloadManager.addTask(new DownloadTask(bookData.document_id, pdfList, unLoadPdf));// 资源文件列表
    }

    /**
     * 检测网络情况,提供相应的提示信息.
     */
    final void beforeDownload() {
        // Storage is checked first. NetworkType −1, 0 and 1 mean none, mobile and Wi-Fi, and any
        // other value does nothing. The data-saving preference defaults to true, so on mobile the
        // confirm dialog shows unless it was turned off, and DownloadClickListener handles its
        // confirm button.
        if (!UiHelper.isSdCardAvailable()) {
            showToast("\u624b\u673a\u5185\u5b58\u4e0d\u8db3,\u6682\u65e0\u6cd5\u4e0b\u8f7d");
            return;
        } else {
            final Boolean saveData = SharedPreferencesTool.getSharedPreferences(context, StoragePaths.switchDataKey, true);
            switch (NetworkTool.NetworkType(context)) {
                case -1:
                    Toast.makeText(context, "\u7f51\u7edc\u6682\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u4f60\u7684\u7f51\u7edc\u8bbe\u7f6e\uff01", Toast.LENGTH_SHORT).show();
                    break;
                case 0:// 移动网络
                    if (saveData) {// 保存数据流量
                        DialogFactory.showWifiCheckDialog(context, null, "\u5728\u6ca1\u6709WIFI\u7684\u60c5\u51b5\u4e0b\u4e0b\u8f7d\uff0c\n\u5c06\u6d88\u8d39\u60a8\u7684\u6d41\u91cf.", "\u5173\u95ed", "\u7ee7\u7eed\u4e0b\u8f7d", null, new DownloadClickListener(this), false);
                    } else {
                        download();
                    }
                    break;
                case 1:// Wi-Fi
                    download();
                    break;
            }
        }
    }

    // 删除已下载的文件
    void deleteDownloadedPdfs(List<PdfDomain> pdfs) {
        // Deletes a file only when its hash matches, so files with any other content stay on disk.
        // An OutOfMemoryError skips that file and the loop goes on to the next.
        if (pdfs == null)
            return;

        for (int i = 0, size = pdfs.size(); i < size; i++) {
            PdfDomain pdf = pdfs.get(i);
            if (pdf == null || pdf.md5 == null)
                continue;
            String filePath = StoragePaths.pdfDir + "/" + pdf.md5;
            String fileMD5;
            try {
                fileMD5 = FileTool.getFileMD5(filePath);
                if (pdf.md5.equalsIgnoreCase(fileMD5)) {
                    new File(filePath).delete();
                }
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
            }
        }
    }// deleteDownloadedPdfs

    /**
     * Progress is ignored while pendingDownload is set and for other documents. Example: fullsize
     * 300, speed 200, total 1000 gives 100 × 500 / 1000 = 50. A total of 0 gives 100 and avoids
     * dividing by zero. The product is computed in long before the cast.
     */
    @Override
    public void onLoading(int docid, long dowloadsize, long fullsize, long speed, long total) {
        if (pendingDownload)
            return;
        if (bookData != null && docid == bookData.document_id) {
            int progress = 0;
            if (total == 0) {
                progress = 100;
            } else {
                progress = (int) (100 * (fullsize + speed) / total);
            }

            downloading = true;
            saveButton.setText("\u4e0b\u8f7d\u4e2d...");
            // 更新进度条
            if (pb_download != null) {
                pb_download.setProgress(progress);
            }
        }
    }

}
