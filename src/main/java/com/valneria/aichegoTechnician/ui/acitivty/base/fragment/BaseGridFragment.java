/*
 * A grid-based subclass of BaseFragment that inflates a pull-to-refresh grid layout and registers
 * itself as that grid's refresh listener in initViews. A pull-down first resets the load-more
 * flags and then calls refreshData, while a pull-up calls loadMoreData. Subclasses report the
 * outcome through onRefreshFinished or finishRefresh, and switch the empty placeholder with
 * showEmpty and hideEmpty.
 */
package com.valneria.aichegoTechnician.ui.acitivty.base.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valneria.aichegoTechnician.R;
import com.gogotown.app.sdk.view.pullrefresh.PullToRefreshBase;
import com.gogotown.app.sdk.view.pullrefresh.PullToRefreshGridView;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseGridFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener
{

	protected String TAG = BaseGridFragment.class.getName();

	protected GridView gridView;

	public TextView emptyView;
	public ImageView emptyImage;
	public PullToRefreshGridView gridRefreshView;
	private LinearLayout emptyLayout;

	@Override
	protected View createContentView(LayoutInflater inflater)
	{
		// The layout is inflated with no parent, and rootView is set here even though onCreateView
		// assigns the same value again.
		rootView = inflater.inflate(R.layout.activity_base_grid_fragment, null);
		return rootView;
	}

	/**
	 * 显示界面Empty
	 */
	public void showEmpty(String emptyMsg, int emptyImgResource)
	{
		if (null != emptyView)
		{
			// A null or empty message, or one equal to the current text, leaves the previous text
			// in place.
			if (!TextUtils.isEmpty(emptyMsg) && !emptyView.getText().toString().equals(emptyMsg))
			{
				emptyView.setText(emptyMsg);
			}

			if (emptyView.getVisibility() != View.VISIBLE)
			{
				emptyView.setVisibility(View.VISIBLE);
			}
		}

		// Passing -1 as the resource keeps the current image.
		if (null != emptyImage && emptyImgResource != -1)
		{
			emptyImage.setImageResource(emptyImgResource);
		}

		if (null != emptyLayout)
		{
			emptyLayout.setVisibility(View.VISIBLE);
		}

		// The empty view is registered with the grid once; after that the AdapterView shows or
		// hides it by itself as the adapter's contents change.
		if (null != gridView && gridView.getEmptyView() == null)
		{
			gridView.setEmptyView(emptyView);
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

		if (null != emptyView)
		{
			emptyView.setVisibility(View.GONE);
		}

	}

	/**
	 * 重设刷新状态
	 */
	public void resetLoadingState()
	{
		// Clears the load-more error and marks more data available, the state a fresh first-page
		// load needs.
		setLoadMoreError(false);
		setHasMoreData(true);
	}

	/**
	 * 设置上啦加载更多数据时是否出现错误
	 */
	public void setLoadMoreError(boolean hasError)
	{
		if (gridRefreshView != null)
		{
			gridRefreshView.setLoadMoreError(hasError);
		}
	}

	/**
	 * 是否还有更多数据（是否还可以加载更多）
	 */
	public void setHasMoreData(boolean hasMoreData)
	{
		if (gridRefreshView != null)
		{
			gridRefreshView.setHasMoreData(hasMoreData);
		}
	}

	/**
	 * 刷新完成
	 */
	public void onRefreshFinished(boolean hasMoreData)
	{
		finishRefresh();
		// Unlike setHasMoreData, this call has no null check, so it may only run after initViews
		// has set gridRefreshView.
		gridRefreshView.setHasMoreData(hasMoreData);
	}

	/**
	 * 刷新完成
	 */
	protected void finishRefresh()
	{
		if (gridRefreshView != null)
		{
			// Both completions are called, so whichever direction was active is ended.
			gridRefreshView.onPullDownRefreshComplete();
			gridRefreshView.onPullUpRefreshComplete();
			gridRefreshView.setLastUpdatedLabel(getTime());
		}
	}

	protected String getTime()
	{
		// Formats the current time as month-day hour:minute for the last-updated label.
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", java.util.Locale.CHINA);
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}

	protected abstract void refreshData();

	protected abstract void loadMoreData();

	@Override
	public void onPullDownToRefresh()
	{
		// The reset runs before refreshData, so a "no more data" or error flag left by paging does
		// not block loading after the refresh.
		resetLoadingState();
		refreshData();
	}

	@Override
	public void onPullUpToRefresh()
	{
		loadMoreData();
	}

	@Override
	protected void initViews()
	{
		emptyView = (TextView) rootView.findViewById(R.id.empty);
		emptyImage = (ImageView) rootView.findViewById(R.id.emptyImg);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_empty);
		gridRefreshView = (PullToRefreshGridView) rootView.findViewById(R.id.gridView);
		gridRefreshView.setAutoLoadOnBottomEnabled(true);
		gridView = gridRefreshView.getRefreshableView();
		// Registering this fragment routes pull-down and pull-up gestures to the two callbacks
		// below.
		gridRefreshView.setOnRefreshListener(this);
		gridView.setFadingEdgeLength(0);
		// A transparent cache color hint avoids a solid background being drawn behind the grid
		// while it scrolls.
		gridView.setCacheColorHint(0x00000000);
	}
}
