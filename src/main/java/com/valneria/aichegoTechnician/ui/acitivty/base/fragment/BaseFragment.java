/*
 * An abstract fragment base that sets up shared helpers and drives a fixed setup order for its
 * subclasses. onCreate takes the host activity as context and builds the image loader, the data
 * store handle and an inflater from it. onCreateView asks the subclass for its root through
 * createContentView and runs xUtils injection on that root. onActivityCreated then calls
 * initViews, so subclasses can look up views from an inflated, injected rootView. The class also
 * offers a loading dialog created on first use, centered toasts, and a loading/failure overlay
 * whose failure state sends taps to onRetry through BaseFragmentRetryListener.
 */
package com.valneria.aichegoTechnician.ui.acitivty.base.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.comm.constants.StoragePaths;
import com.valneria.aichegoTechnician.database.AppDataStore;
import com.valneria.aichegoTechnician.ui.widgets.CenteredToast;
import com.gogotown.app.sdk.business.html.IDataCallBack;
import com.gogotown.app.sdk.tool.BitmapHelp;
import com.gogotown.app.sdk.view.LoadingDialog;

public abstract class BaseFragment extends Fragment implements IDataCallBack
{

	protected String TAG = BaseFragment.class.getName();
	public Context context;

	protected View rootView;
	protected BitmapUtils bitmapUtils;
	protected LoadingDialog loadingDialog;

	public LayoutInflater inflater;
	public AppDataStore commDBDAO;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// context comes from getActivity() in onCreate, so it is only set once the fragment is
		// attached. Every helper below uses it.
		context = getActivity();
		// The image loader receives the application context rather than the activity, with
		// iv_defalut_image passed as its default image.
		bitmapUtils = BitmapHelp.getBitmapUtils(context.getApplicationContext(), StoragePaths.xutilsCacheDir, R.drawable.iv_defalut_image);
		commDBDAO = AppDataStore.getInstance(context);
		inflater = LayoutInflater.from(context);
		super.onCreate(savedInstanceState);
	}

	@Override
	public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The container is not passed on, so the subclass decides how its layout is inflated; the
		// grid and list subclasses inflate with a null parent.
		rootView = createContentView(inflater);
		// Injection has to run after the root exists, because annotated subclass fields are
		// resolved against rootView.
		ViewUtils.inject(this, rootView);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// initViews runs only after onCreateView has stored rootView, so subclass findViewById
		// calls on rootView see the inflated layout.
		initViews();// 初始化视图
	}

	/**
	 * 创建内容视图
	 */
	protected abstract View createContentView(LayoutInflater inflater);

	/**
	 * 初始化视图
	 */
	protected abstract void initViews();

	/**
	 * 显示loading
	 */
	public void showDefaultLoading(boolean cancel)
	{
		// A null message falls through to the default text in showLoading.
		showLoading(null, cancel);
	}

	/**
	 * 显示loading
	 */
	protected void showLoading(String msgStr, boolean cancel)
	{
		// One dialog is created per fragment and reused, so later calls only change its message
		// and cancel flag.
		if (loadingDialog == null)
		{
			loadingDialog = new LoadingDialog(context);
		}

		// A null or empty message resets the text to the default, so a custom message from an
		// earlier call does not carry over.
		if (!TextUtils.isEmpty(msgStr))
		{
			loadingDialog.setMessage(msgStr);
		}
		else
		{
			loadingDialog.setMessage("请稍后..");
		}

		// The dialog is shown only when it is not already showing, so repeated calls update the
		// open dialog instead of stacking new ones.
		if (!loadingDialog.isShowing())
		{
			loadingDialog.show();
		}
		// The flag is applied on every call, even when the dialog was already open, and only
		// governs dismissal by touching outside it.
		loadingDialog.setCanceledOnTouchOutside(cancel);
	}

	/**
	 * 隐藏loading
	 */
	protected void dismissLoading()
	{
		// Calls made before any showLoading, or while the dialog is hidden, do nothing.
		if (null != loadingDialog && loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
		}
	}

	/**
	 * Toast
	 */
	public void showToast(String msg)
	{
		// Null or empty messages are dropped without showing a toast.
		if (!TextUtils.isEmpty(msg))
		{
			CenteredToast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * These overlay views stay null until the first showProgressState call looks them up in
	 * rootView.
	 */
	protected View progressView;
	protected ImageView progressImage;
	protected TextView errorMessageView;
	protected ImageView appImageView;
	protected TextView reloadButton;

	/**
	 * 显示进度条，出错时点击重试
	 * 
	 * @param isLoading true 显示加载中，false 显示加载失败
	 */
	protected void showProgressState(boolean isLoading)
	{
		// On the first call the layout must contain all five ids, and iv_progress must hold an
		// AnimationDrawable, or the casts fail.
		if (progressView == null)
		{
			progressView = rootView.findViewById(R.id.progressBar_View);

			progressImage = (ImageView) rootView.findViewById(R.id.iv_progress);
			appImageView = (ImageView) rootView.findViewById(R.id.iv_app_img);
			errorMessageView = (TextView) rootView.findViewById(R.id.tv_error_msg);
			reloadButton = (TextView) rootView.findViewById(R.id.btn_reload);
			((AnimationDrawable) progressImage.getDrawable()).start();
		}

		// Both states make the overlay visible; only hideProgress hides it again.
		progressView.setVisibility(View.VISIBLE);
		if (isLoading)
		{
			((AnimationDrawable) progressImage.getDrawable()).start();
			errorMessageView.setText("加载中...");
			errorMessageView.setTextColor(Color.DKGRAY);
			progressImage.setVisibility(View.VISIBLE);
			appImageView.setVisibility(View.GONE);
			reloadButton.setVisibility(View.GONE);
			// Clearing the listener stops a tap during loading from starting a retry.
			progressView.setOnClickListener(null);
		}
		else
		{
			progressImage.setVisibility(View.GONE);
			appImageView.setVisibility(View.VISIBLE);
			reloadButton.setVisibility(View.VISIBLE);
			errorMessageView.setText("服务器异常，加载失败");
			errorMessageView.setTextColor(0xFFA1A1A1);
			// In the failure state a tap anywhere on the overlay calls onRetry, and each failure
			// call attaches a new listener.
			progressView.setOnClickListener(new BaseFragmentRetryListener(this));
		}
	}

	protected abstract void onRetry();

	public void hideProgress()
	{
		// Does nothing if showProgressState was never called, because progressView is still null
		// then.
		if (progressView != null && progressView.getVisibility() == View.VISIBLE)
		{
			progressView.setVisibility(View.GONE);
		}
	}
}
