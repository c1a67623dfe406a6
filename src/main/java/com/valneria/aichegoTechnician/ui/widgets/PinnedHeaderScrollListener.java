/*
 * Relays list scrolling: each scroll callback records the first visible position, moves the side
 * bar's index to it when a side bar exists, and refreshes the pinned header.
 */
package com.valneria.aichegoTechnician.ui.widgets;

import android.widget.AbsListView;

class PinnedHeaderScrollListener implements AbsListView.OnScrollListener
{
	final PinnedHeaderListView mListView;
	private int mFirstVisibleItem;

	/**
	 * 构造函数
	 *
	 * @param listView 列表
	 */
	PinnedHeaderScrollListener(PinnedHeaderListView listView)
	{
		mListView = listView;
		mFirstVisibleItem = 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						 int totalItemCount)
	{
		mFirstVisibleItem = firstVisibleItem;
		if (mListView.sideBar != null)
		{
			mListView.sideBar.updateIndex(mFirstVisibleItem);
		}


		// The header refresh uses the list that reported the scroll, not mListView, and runs only
		// when that list is a PinnedHeaderListView.
		if (view instanceof PinnedHeaderListView)
		{
			((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
		}
	}

}
