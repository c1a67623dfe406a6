/*
 * Provides the shared setup for the app's fragment activities. onCreate fills the common fields,
 * then runs the subclass hooks in a fixed order: initView, view injection, intentData, and
 * initData only if intentData returned true. Last, it attaches the optional slide-to-finish
 * layout. The class also owns an in-layout loading/error panel, a lazily created loading dialog
 * and a centered toast, and it routes panel taps back to the subclass through reload. Page resume
 * and pause are reported to Baidu mobile statistics.
 */
package com.valneria.aichegoTechnician.ui.acitivty.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.baidu.mobstat.StatService;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.android.app.ActivityStack;
import com.valneria.aichegoTechnician.android.app.GoGoApp;
import com.valneria.aichegoTechnician.business.core.BusinessManager;
import com.valneria.aichegoTechnician.comm.constants.StoragePaths;
import com.valneria.aichegoTechnician.database.AppDataStore;
import com.valneria.aichegoTechnician.ui.widgets.CenteredToast;
import com.valneria.aichegoTechnician.ui.widgets.SlideToFinishLayout;
import com.gogotown.app.sdk.business.html.IDataCallBack;
import com.gogotown.app.sdk.tool.BitmapHelp;
import com.gogotown.app.sdk.view.LoadingDialog;
import com.lidroid.xutils.BitmapUtils;

public abstract class BaseFragmentActivity extends FragmentActivity implements IDataCallBack {
    /*** sdk应用 ***/
    protected GoGoApp app;
    /*** 数据存储 ***/
    public AppDataStore commDBDAO;
    /*** 业务管理 ***/
    protected BusinessManager appBusiness;
    /*** 上下文对象 ***/
    public Context context;
    public LayoutInflater inflater;
    /*** 图片加载工具 ***/
    protected BitmapUtils bitmapUtils;
    /*** 加载提示框 ***/
    public LoadingDialog loadingDialog;
    /*** 标签 ***/
    protected String TAG = getClass().getName();
    /**
     * These panel views are looked up the first time showLoadState runs and stay null until then.
     */
    protected TextView errorText;
    protected TextView reloadButton;
    protected View progressView;
    /**
     * Read at the end of onCreate and on each navigation, so it must be set through
     * setSlideToFinish before onCreate finishes, for example from initView or intentData.
     */
    private boolean slideToFinish = false;
    private SlideToFinishLayout slideLayout;
    protected ImageView progressImage;
    protected ImageView errorImage;

    /**
     * 解析传递的数据
     *
     * @return
     */
    protected abstract boolean intentData();

    /**
     * 初始化控件
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 加载数据
     */
    protected abstract void initData();

    /**
     * 错误/恢复点击刷新
     */
    protected abstract void reload();

    @Override
    protected void onResume() {
        StatService.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatService.onPause(this);
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Shared fields are assigned before super.onCreate and before any hook runs, so initView,
        // intentData and initData can already use the context, data store, bitmap loader and
        // business manager.
        ActivityStack.getInstance().push(this);
        context = this;
        commDBDAO = AppDataStore.getInstance(context);
        inflater = LayoutInflater.from(context);
        bitmapUtils = BitmapHelp.getBitmapUtils(context,
                StoragePaths.xutilsCacheDir,
                R.drawable.iv_defalut_image);
        app = GoGoApp.getInstance();
        appBusiness = app.getBusinessManager();
        super.onCreate(savedInstanceState);
        GoGoApp.getInstance().setActivity(this);
        // 初始化控件
        initView(savedInstanceState);
        // Annotated views are injected only after initView returns, so they are available in
        // intentData and initData but not inside initView. initData is skipped entirely when
        // intentData returns false.
        ViewUtils.inject(this);
        //解析携带的数据
        if (intentData()) {
            //获取数据
            initData();
        }
        initSlideLayout();
    }

    /**
     * 显示加载中(true)或加载错误(false)提示
     *
     * @param isLoading 是否正在加载
     */
    protected void showLoadError(boolean isLoading) {
        // Passes a null message with retry enabled, so a failure shows the default server-error
        // text and a tap on the panel reloads.
        showLoadState(isLoading, null, true);
    }

    /**
     * 显示加载错误提示
     *
     * @param load    是否显示加载提示
     * @param err     加载错误信息
     * @param isRetry 是否可以点击重新加载
     */
    protected void showLoadState(boolean load, String err, boolean isRetry) {
        // The layout must contain all five ids below. The first call caches the views and starts
        // the progress animation, and later calls reuse the cached views.
        if (progressView == null) {
            progressView = findViewById(R.id.progressBar_View);
            progressImage = (ImageView) findViewById(R.id.iv_progress);
            errorImage = (ImageView) findViewById(R.id.iv_app_img);
            errorText = (TextView) findViewById(R.id.tv_error_msg);
            reloadButton = (TextView) findViewById(R.id.btn_reload);
            AnimationDrawable mAnimationDrawable_Progress = (AnimationDrawable) progressImage
                    .getDrawable();
            mAnimationDrawable_Progress.start();
        }
        progressView.setVisibility(View.VISIBLE);
        if (load) {
            AnimationDrawable animation = (AnimationDrawable) progressImage
                    .getDrawable();
            animation.start();
            errorText.setText("加载中...");
            errorText.setTextColor(Color.DKGRAY);
            progressImage.setVisibility(View.VISIBLE);
            errorImage.setVisibility(View.GONE);
            reloadButton.setVisibility(View.GONE);
            // Clearing the listener makes taps on the panel do nothing while loading.
            progressView.setOnClickListener(null);
        } else {
            progressImage.setVisibility(View.GONE);
            errorImage.setVisibility(View.VISIBLE);
            reloadButton.setVisibility(View.VISIBLE);
            // A null, empty or whitespace-only message falls back to the default text; for example
            // "  " trims to empty and shows the server-error message.
            if (err != null && !TextUtils.isEmpty(err.trim())) {
                errorText.setText(err);
            } else {
                errorText.setText("服务器异常，加载失败");
            }
            errorText.setTextColor(0xFFa1a1a1);
            // 是否允许重试
            progressView.setOnClickListener(new ReloadClickListener(this, isRetry));
            progressImage.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏提示信息文本
     */
    public void hideProgress() {
        // Does nothing if showLoadState has never run, since the panel is not looked up before
        // that.
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    protected void setSlideToFinish(boolean isSlideToFinish) {
        slideToFinish = isSlideToFinish;
    }

    private void initSlideLayout() {
        if (slideToFinish) {
            slideLayout = (SlideToFinishLayout) LayoutInflater
                    .from(this).inflate(
                            R.layout.activity_base_slidetofinish, null);
            slideLayout.attachToActivity(this);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Applied right after the start, so the new activity slides in from the right while this
        // one stays in place.
        if (slideToFinish) {
            overridePendingTransition(R.anim.base_slide_right_in,
                    R.anim.base_slide_remain);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (slideToFinish) {
            // No enter animation is used, and this activity slides out to the right.
            overridePendingTransition(0, R.anim.base_slide_right_out);
        }
    }

    public void showDialog() {
        this.showLoadingDialog(null, true);
    }

    public void showLoading(boolean canCancel) {
        this.showLoadingDialog(null, canCancel);
    }

    public void showLoadingMessage(String msg) {
        this.showLoadingDialog(msg, true);
    }

    /**
     * 显示提示框
     *
     * @param message    提示信息
     * @param canCancel  是否可以取消
     */
    protected void showLoadingDialog(String message, boolean canCancel) {
        // One dialog is created on first use and reused by every later call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        if (!TextUtils.isEmpty(message)) {
            loadingDialog.setMessage(message);
        } else {
            loadingDialog.setMessage("请稍后..");
        }
        // 如果正在显示就不显示
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // Set after the showing check, so a repeat call while the dialog is visible still updates
        // both the message and whether an outside touch closes it.
        loadingDialog.setCanceledOnTouchOutside(canCancel);
    }

    /**
     * 隐藏提示框
     */
    public void dismissLoadingDialog() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Toast提示
     *
     * @param msg 提示信息
     */
    public void showToast(String msg) {
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(msg)) {
            CenteredToast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

}
