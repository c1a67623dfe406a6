/*
 * A pull-to-refresh side-slip list that is a plain object built from a Context, not a Fragment,
 * and that copies the loading, toast, overlay and empty helpers of BaseFragment. Its constructor
 * runs the subclass initView first, then gets the data store, then inflates rootView. initViews is
 * separate, and because it reads rootView it has to be called after construction. Pull-down resets
 * the load-more flags and calls refreshData, pull-up calls loadMoreData, and both failure overlays
 * send taps to onRetry.
 */
package com.valneria.aichegoTechnician.ui.acitivty.base.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.database.AppDataStore;
import com.valneria.aichegoTechnician.ui.widgets.CenteredToast;
import com.gogotown.app.sdk.business.html.IDataCallBack;
import com.gogotown.app.sdk.view.LoadingDialog;
import com.gogotown.app.sdk.view.SideslipListView;
import com.gogotown.app.sdk.view.pullrefresh.PullToRefreshBase;
import com.gogotown.app.sdk.view.pullrefresh.PullToRefreshSideslipListView;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseSideslipListFragment extends BaseSideslipView implements IDataCallBack, PullToRefreshBase.OnRefreshListener
{

	protected SideslipListView sideslipListView;
	public TextView emptyView;
	public ImageView emptyImage;
	public PullToRefreshSideslipListView sideslipRefreshView;
	private LinearLayout emptyLayout;

	protected LoadingDialog loadingDialog;
	protected AppDataStore commDBDAO;

	public BaseSideslipListFragment(Context context)
	{
		super(context);

		// initView runs from the superclass chain's constructor, before rootView is inflated and
		// before the subclass's own field initializers run, so it cannot use rootView or subclass
		// fields.
		initView();

		commDBDAO = AppDataStore.getInstance(context);

		// rootView is set from here on, which initViews and the overlay helpers need.
		createRootView();
	}

	public View createRootView()
	{
		rootView = inflater.inflate(R.layout.activity_base_sidesliplist_fragment, null);
		return rootView;
	}

	protected void showDialogWithMessage(String msgStr)
	{
		// The dialog is created on first use and reused afterwards.
		if (loadingDialog == null)
		{
			loadingDialog = new LoadingDialog(context);
		}

		// While the dialog is already showing, a new message is ignored, unlike showLoading in
		// BaseFragment, which updates the text.
		if (!loadingDialog.isShowing())
		{
			loadingDialog.setMessage(msgStr);
			loadingDialog.show();
		}
	}

	public void showDialog()
	{
		showDialogWithMessage("请稍候...");
	}

	/**
	 * 隐藏loading
	 */
	protected void dismissLoading()
	{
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
		if (!TextUtils.isEmpty(msg))
		{
			CenteredToast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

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
		// The lookup happens only on the first call; the ids and casts have to match the side-slip
		// layout, and iv_progress must hold an AnimationDrawable.
		if (progressView == null)
		{
			progressView = rootView.findViewById(R.id.progressBar_View);

			progressImage = (ImageView) rootView.findViewById(R.id.iv_progress);
			appImageView = (ImageView) rootView.findViewById(R.id.iv_app_img);
			errorMessageView = (TextView) rootView.findViewById(R.id.tv_error_msg);
			reloadButton = (TextView) rootView.findViewById(R.id.btn_reload);
			((AnimationDrawable) progressImage.getDrawable()).start();
		}

		progressView.setVisibility(View.VISIBLE);
		if (isLoading)
		{
			((AnimationDrawable) progressImage.getDrawable()).start();
			errorMessageView.setText("加载中...");
			errorMessageView.setTextColor(Color.DKGRAY);
			progressImage.setVisibility(View.VISIBLE);
			appImageView.setVisibility(View.GONE);
			reloadButton.setVisibility(View.GONE);
			// Removing the listener keeps taps during loading from starting a retry.
			progressView.setOnClickListener(null);
		}
		else
		{
			progressImage.setVisibility(View.GONE);
			appImageView.setVisibility(View.VISIBLE);
			reloadButton.setVisibility(View.VISIBLE);
			errorMessageView.setText("服务器异常，加载失败");
			errorMessageView.setTextColor(0xFFA1A1A1);
			// A tap on the failed overlay calls onRetry, and a new listener is attached on each
			// failure call.
			progressView.setOnClickListener(new SideslipProgressRetryListener(this));
		}
	}

	/**
	 * 显示进度条，出错时显示指定信息并点击重试
	 */
	protected void showProgressStateWithMessage(boolean isLoading, String message)
	{
		// Shares the cached overlay views with showProgressState, so whichever method runs first
		// does the lookup.
		if (progressView == null)
		{
			progressView = rootView.findViewById(R.id.progressBar_View);

			progressImage = (ImageView) rootView.findViewById(R.id.iv_progress);
			appImageView = (ImageView) rootView.findViewById(R.id.iv_app_img);
			errorMessageView = (TextView) rootView.findViewById(R.id.tv_error_msg);
			reloadButton = (TextView) rootView.findViewById(R.id.btn_reload);
			((AnimationDrawable) progressImage.getDrawable()).start();
		}

		progressView.setVisibility(View.VISIBLE);
		if (isLoading)
		{
			((AnimationDrawable) progressImage.getDrawable()).start();
			errorMessageView.setText("加载中...");
			errorMessageView.setTextColor(Color.DKGRAY);
			progressImage.setVisibility(View.VISIBLE);
			appImageView.setVisibility(View.GONE);
			reloadButton.setVisibility(View.GONE);
			progressView.setOnClickListener(null);
		}
		else
		{
			progressImage.setVisibility(View.GONE);
			appImageView.setVisibility(View.VISIBLE);
			reloadButton.setVisibility(View.VISIBLE);
			// A null or empty message falls back to the default failure text.
			if (message != null && !TextUtils.isEmpty(message))
			{
				errorMessageView.setText(message);
			}
			else
			{
				errorMessageView.setText("服务器异常，加载失败");
			}

			errorMessageView.setTextColor(0xFFA1A1A1);
			// The message variant uses its own listener class, but on a tap it calls the same
			// onRetry.
			progressView.setOnClickListener(new SideslipMessageRetryListener(this));
		}
	}

	public abstract void onRetry();

	protected void hideProgress()
	{
		// progressView is not null-checked here, so this must only be called after one of the
		// showProgressState methods has run.
		if (progressView.getVisibility() == View.VISIBLE)
		{
			progressView.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示界面Empty
	 */
	public void showEmpty(String emptyMsg, int emptyImgResource)
	{
		// emptyView, emptyImage and sideslipListView are used without null checks, so initViews
		// must have run first.
		if (!TextUtils.isEmpty(emptyMsg) && !emptyView.getText().toString().equals(emptyMsg))
		{
			emptyView.setText(emptyMsg);
		}

		// Passing -1 as the resource keeps the current image.
		if (emptyImgResource != -1)
		{
			emptyImage.setImageResource(emptyImgResource);
		}

		if (null != emptyLayout)
		{
			emptyLayout.setVisibility(View.VISIBLE);
		}

		if (emptyView.getVisibility() != View.VISIBLE)
		{
			emptyView.setVisibility(View.VISIBLE);
		}

		// The empty view is attached once; after that the list shows it when its adapter is empty.
		if (sideslipListView.getEmptyView() == null)
		{
			sideslipListView.setEmptyView(emptyView);
		}
	}

	/**
	 * 隐藏列表Empty
	 */
	public void hideEmpty()
	{
		if (null != emptyLayout)
		{
			emptyLayout.setVisibility(View.GONE);
		}

		// emptyView is not null-checked, so this also requires initViews to have run.
		emptyView.setVisibility(View.GONE);
	}

	/**
	 * 重设刷新状态
	 */
	public void resetLoadingState()
	{
		// Clears the load-more error and marks more data available before a first-page reload.
		setLoadMoreError(false);
		setHasMoreData(true);
	}

	/**
	 * 设置上啦加载更多数据时是否出现错误
	 */
	public void setLoadMoreError(boolean hasError)
	{
		if (sideslipRefreshView != null)
		{
			sideslipRefreshView.setLoadMoreError(hasError);
		}
	}

	/**
	 * 是否还有更多数据（是否还可以加载更多）
	 */
	public void setHasMoreData(boolean hasMoreData)
	{
		if (sideslipRefreshView != null)
		{
			sideslipRefreshView.setHasMoreData(hasMoreData);
		}

	}

	/**
	 * 刷新完成
	 */
	public void onRefreshFinished(boolean hasMoreData)
	{
		finishRefresh();
		// This call has no null check, so it needs sideslipRefreshView to have been set by
		// initViews.
		sideslipRefreshView.setHasMoreData(hasMoreData);
	}

	/**
	 * 刷新完成
	 */
	protected void finishRefresh()
	{
		if (sideslipRefreshView != null)
		{
			// Both completions are called, so whichever refresh direction was active ends.
			sideslipRefreshView.onPullDownRefreshComplete();
			sideslipRefreshView.onPullUpRefreshComplete();
			sideslipRefreshView.setLastUpdatedLabel(getTime());
		}
	}

	/**
	 * 禁止上拉加载
	 */
	protected void disableLoadMore()
	{
		if (sideslipRefreshView != null)
		{

			// Turns off both manual pull-up and auto-load at the bottom, so loadMoreData is no
			// longer triggered by either path.
			sideslipRefreshView.setPullLoadEnabled(false);
			sideslipRefreshView.setAutoLoadOnBottomEnabled(false);

		}
	}

	/**
	 * 禁止下拉刷新
	 */
	protected void disablePullRefresh()
	{
		if (sideslipRefreshView != null)
		{
			// Only pull-down is turned off; load-more is left as configured.
			sideslipRefreshView.setPullRefreshEnabled(false);
		}

	}

	protected String getTime()
	{
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", java.util.Locale.CHINA);
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}

	protected abstract void refreshData();

	protected abstract void loadMoreData();

	@Override
	public void onPullDownToRefresh()
	{
		// The reset runs before refreshData, so earlier paging flags do not block the reloaded
		// list.
		resetLoadingState();
		refreshData();
	}

	@Override
	public void onPullUpToRefresh()
	{
		loadMoreData();
	}

	/**
	 * This is not called by this class; the owner must call it after construction, once rootView
	 * exists.
	 */
	protected void initViews()
	{
		emptyView = (TextView) rootView.findViewById(R.id.empty);
		emptyImage = (ImageView) rootView.findViewById(R.id.emptyImg);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_empty);
		sideslipRefreshView = (PullToRefreshSideslipListView) rootView.findViewById(R.id.listView);
		sideslipRefreshView.setAutoLoadOnBottomEnabled(true);
		sideslipListView = sideslipRefreshView.getRefreshableView();
		sideslipRefreshView.setOnRefreshListener(this);
		sideslipListView.setFadingEdgeLength(0);
		sideslipListView.setCacheColorHint(0x00000000);
		// This list uses a two-pixel divider, while BaseListFragment uses one pixel.
		sideslipListView.setDividerHeight(2);
		// Resources come from context because this class has no Fragment getResources().
		sideslipListView.setSelector(context.getResources().getDrawable(R.drawable.list_item_selector_xml));
	}
}
