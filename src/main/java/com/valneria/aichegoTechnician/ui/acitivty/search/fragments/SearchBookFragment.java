/*
 * Shows one tab of search results as a list of books, with a feedback prompt as the last row and a
 * second prompt under the empty message. setDomain seeds the list and its two paging links.
 * loadMoreData and refreshData send requests tagged 102 and 101, and handleHttpResult appends to
 * or replaces the list and stores the links from each response. BookAdapter reads bookList on
 * every call, so each change to the list is followed by showResults or notifyDataSetChanged. Rows
 * open their book's action when tapped, and both prompts ask the hosting SearchActivity to open
 * feedback.
 */
package com.valneria.aichegoTechnician.ui.acitivty.search.fragments;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.home.BookDomain;
import com.valneria.aichegoTechnician.domain.http.HttpResultSearchDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseListFragment;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.MyBitmapCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类: SearchBookFragment <br>
 * 描述: 搜索-资料<br>
 */

public class SearchBookFragment extends BaseListFragment {
	/**
	 * Created on the first non-empty result and then kept; later changes only notify it.
	 */
	private BookAdapter bookAdapter;
	/**
	 * Holds the last parsed response and is overwritten by each success callback.
	 */
	HttpResultSearchDomain searchResult;
	/**
	 * Rows shown by BookAdapter: appended to by load-more responses and replaced on refresh or
	 * setDomain.
	 */
	List<BookDomain> bookList;
	/**
	 * Paging links from the latest data: next_page drives loadMoreData and refresh drives
	 * refreshData, and a null link means no request is sent. For example, once a response carries
	 * a null next_page, further loading stops.
	 */
	ActionDomain next_page, refresh;
	/**
	 * A single footer view serves as the list's last row. It is never tagged here, which is why
	 * getView checks the tag before reusing a view.
	 */
	private View feedbackFooter;

	@Override
	protected void initViews() {
		super.initViews();
		disablePullRefresh();// 禁止下拉
		listRefreshView.setNoMoreMsg(null);
		listView.setDivider(null);
		addFeedbackFooter();
	}

	/**
	 * 加入底部反馈相关问题
	 */
	private void addFeedbackFooter() {
		// Inflated without a parent because BookAdapter returns this same view as the final row.
		feedbackFooter = inflater.inflate(R.layout.include_feekback_footer, null);
		TextView footer = (TextView) feedbackFooter.findViewById(R.id.tv_feekback);
		// The underline and antialias flags are set on the paint, so the prompt text is drawn
		// underlined and smoothed.
		footer.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		footer.getPaint().setAntiAlias(true);
		footer.setOnClickListener(new BookFeedbackClickListener(this));
		// 空结果时, 空白提示下也有一份反馈提示
		ViewGroup emptyLayout = (ViewGroup) emptyView.getParent();
		// Inflated against emptyLayout with attachToRoot false, so it takes that parent's layout
		// params; it is then added explicitly.
		emptyLayout.addView(inflater.inflate(R.layout.include_feekback_footer, emptyLayout, false));
		// Looked up again from emptyLayout because the inflated copy was not kept in a variable.
		TextView emptyFooter = (TextView) emptyLayout.findViewById(R.id.tv_feekback);
		emptyFooter.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		emptyFooter.setOnClickListener(new BookFeedbackClickListener(this));
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.fragment_search_database, null);
		return rootView;
	}

	@Override
	protected void onRetry() {

	}

	@Override
	protected void loadMoreData() {
		// Without a next page link, no request is sent and load-more is ended at once.
		if (next_page == null) {
			onRefreshFinished(false);
		} else {
			// Request id 102 tells handleHttpResult that this is a load-more response.
			HttpRequester.request(HttpResultSearchDomain.class, next_page, null, this, 102);
		}
	}

	@Override
	protected void refreshData() {
		if (refresh == null) {
			// There is nothing to reload, so no request is sent and the refresh is just finished.
			finishRefresh();
		} else {
			resetLoadingState();
			// Request id 101 marks the refresh response, which replaces the whole list.
			HttpRequester.request(HttpResultSearchDomain.class, refresh, null, this, 101);
		}
	}

	/**
	 * 
	 * 方法: setDomain <br>
	 * 描述: 设置准备数据 <br>
	 * 参数: @param domain <br>
	 * 返回类型: void
	 */
	public void setDomain(BookDomain domain) {
		// A null domain is ignored and leaves the current list and links unchanged.
		if (domain != null) {
			refresh = domain.refresh;
			next_page = domain.next_page;
			if (bookList != null) {
				// The previous list is emptied before the field is switched to domain.list.
				bookList.clear();
			}
			bookList = domain.list;
			resetLoadingState();
			showResults();
		}
	}

	protected void showResults() {
		// Null and empty lists both show the empty message. getCount then returns 0, so notifying
		// an existing adapter clears the rows still on screen.
		if (bookList == null || bookList.size() == 0) {
			showEmpty("抱歉,没有找到相应车型资料", R.drawable.icon_not_found);
			if (bookAdapter != null) {
				bookAdapter.notifyDataSetChanged();
			}
		} else {
			hideEmpty();
			// The adapter is attached to the list only once; after that, data changes just notify
			// it.
			if (bookAdapter == null) {
				bookAdapter = new BookAdapter();
				listView.setAdapter(bookAdapter);
			} else {
				bookAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	class BookAdapter extends BaseAdapter {
		// 所属页面, 供条目点击监听使用
		final SearchBookFragment fragment = SearchBookFragment.this;

		@Override
		public int getCount() {
			if (bookList == null || bookList.size() == 0) {
				return 0;
			} else {
				// With 3 books this returns 4, and position 3 is the feedback footer. An empty
				// list has no footer row because the empty view carries its own prompt.
				return bookList.size() + 1;// 有反馈提示
			}
		}

		@Override
		public Object getItem(int position) {
			// The footer position has no book, so it yields null.
			if (position < bookList.size()) {
				return bookList.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The position equal to the list size is the footer, which is returned as is, with no
			// holder.
			if (position == bookList.size()) {
				return feedbackFooter;
			}
			BookViewHolder viewHolder;
			// A recycled view without a tag, such as the footer, is not reused. A fresh row is
			// inflated instead and its holder is injected.
			if ((convertView == null) || (convertView.getTag() == null)) {
				viewHolder = new BookViewHolder();
				convertView = inflater.inflate(R.layout.item_book_list, null);
				ViewUtils.inject(viewHolder, convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (BookViewHolder) convertView.getTag();
			}
			BookDomain domain = bookList.get(position);
			if (domain.thumb != null) {
				// A thumb with an empty src gets one of the two book backgrounds from
				// setRandomImage. Otherwise the image loads from src, and both backgrounds are
				// handed to MyBitmapCallBack.
				if (TextUtils.isEmpty(domain.thumb.src)) {
					UiHelper.setRandomImage(viewHolder.thumbnail, R.drawable.bg_book_blue, R.drawable.bg_book_yellow);
				} else {
					List<Integer> list = new ArrayList<Integer>();
					list.add(R.drawable.bg_book_yellow);
					list.add(R.drawable.bg_book_blue);
					bitmapUtils.display(viewHolder.thumbnail, domain.thumb.src, new MyBitmapCallBack(list));
				}
			}
			viewHolder.nameText.setText(domain.title);
			viewHolder.sizeText.setText("大小: " + domain.file_size_text);
			viewHolder.subscriptionText.setText("订阅:" + domain.book_number);
			// The stars show the book's star_level.
			UiHelper.setLevelStars(domain.star_level, viewHolder.levelIconFirst, viewHolder.levelIconSecond, viewHolder.levelIconThird,
					viewHolder.levelIconFourth, viewHolder.levelIconFifth);
			// A new listener is set on every bind because a recycled row changes which book it
			// shows.
			convertView.setOnClickListener(new BookItemClickListener(this, domain));
			return convertView;
		}

		/**
		 * ViewUtils.inject fills these fields from the ids in their annotations.
		 */
		class BookViewHolder {
			@ViewInject(R.id.iv_image)
			ImageView thumbnail;
			@ViewInject(R.id.tv_name)
			TextView nameText;
			@ViewInject(R.id.tv_size)
			TextView sizeText;
			@ViewInject(R.id.iv_level_first)
			ImageView levelIconFirst;
			@ViewInject(R.id.iv_level_second)
			ImageView levelIconSecond;
			@ViewInject(R.id.iv_level_third)
			ImageView levelIconThird;
			@ViewInject(R.id.iv_level_fourth)
			ImageView levelIconFourth;
			@ViewInject(R.id.iv_level_fifth)
			ImageView levelIconFifth;
			@ViewInject(R.id.tv_subscription)
			TextView subscriptionText;
		}
	}

	@Override
	public void handleHttpResult(int resultCode, int requestId, Object result) {
		// These two calls run on every callback, success or failure, before the result is
		// examined.
		finishRefresh();// 刷新完毕
		dismissLoading();// 隐藏加载
		// resultCode 1 is a received result. Any other code is a failure of request requestId.
		if (resultCode == 1) {
			switch (requestId) {

			// For a load-more page, a non-empty list is appended and its links replace the old
			// ones. An empty or missing list shows a no-more toast and ends load-more.
			case 102:
				searchResult = (HttpResultSearchDomain) result;
				if (searchResult != null) {
					if (searchResult.api_status == 1 && searchResult.data != null) {
						if (searchResult.data.document_result != null && (searchResult.data.document_result.list != null) && (searchResult.data.document_result.list.size() > 0)) {
							bookList.addAll(searchResult.data.document_result.list);
							refresh = searchResult.data.document_result.refresh;
							next_page = searchResult.data.document_result.next_page;
							bookAdapter.notifyDataSetChanged();
						} else {
							showToast("没有更多");
							onRefreshFinished(false);
						}

					} else {
						showToast(searchResult.info + "");
					}
				} else {
					showToast("服务器异常");
				}
				break;

			// A refresh swaps bookList for the response list and its links, then showResults
			// chooses between the empty view and the rows. If document_result is missing, nothing
			// changes.
			case 101:
				searchResult = (HttpResultSearchDomain) result;
				if (searchResult.api_status == 1 && searchResult.data != null) {
					if (searchResult.data.document_result != null) {
						bookList = searchResult.data.document_result.list;
						refresh = searchResult.data.document_result.refresh;
						next_page = searchResult.data.document_result.next_page;
						showResults();
					}
				} else {
					showToast(searchResult.info + "");
				}
				break;
			}
		} else {
			// A failed load-more marks the load-more error and shows a toast. A failed refresh
			// only shows a toast, and any other id goes to UiHelper.handleErrorCode.
			if (102 == requestId) {
				setLoadMoreError(true);
				showToast("服务器异常");
			} else if (101 == requestId) {
				showToast("服务器异常");
			} else {
				setLoadMoreError(true);
				UiHelper.handleErrorCode(context, resultCode, result);
			}
		}
	}
}
