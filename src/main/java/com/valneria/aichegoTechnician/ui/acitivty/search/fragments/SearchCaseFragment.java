/*
 * Shows one tab of search results as a list of repair cases, with a feedback prompt as the last
 * row and a second prompt under the empty message. setCaseData seeds the list and its two paging
 * links. loadMoreData and refreshData send requests tagged 102 and 101, and handleHttpResult
 * appends to or replaces caseList and stores the new links. CaseAdapter reads caseList on every
 * call, so each change is followed by showResults or notifyDataSetChanged. Tapping a row opens its
 * case action, and tapping a prompt asks the hosting SearchActivity to open feedback.
 */
package com.valneria.aichegoTechnician.ui.acitivty.search.fragments;

import android.graphics.Paint;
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
import com.valneria.aichegoTechnician.domain.home.CaseDomain;
import com.valneria.aichegoTechnician.domain.http.HttpResultSearchDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseListFragment;
import com.gogotown.app.sdk.domain.ActionDomain;

import java.util.List;

/**
 * 
 * 类: SearchCaseFragment <br>
 * 描述: 搜索-案例<br>
 */

public class SearchCaseFragment extends BaseListFragment {

	/**
	 * Created on the first non-empty result and then only notified.
	 */
	private CaseAdapter caseAdapter;
	/**
	 * Appended to by load-more responses and replaced by refresh or setCaseData.
	 */
	private List<CaseDomain> caseList;
	HttpResultSearchDomain searchResult;
	/**
	 * Links from the latest data: loadMoreData follows next_page and refreshData follows refresh,
	 * and a null link sends nothing.
	 */
	ActionDomain next_page, refresh;
	/**
	 * Shared last row of the list; it carries no tag, so getView inflates a new row rather than
	 * reuse it.
	 */
	private View feedbackFooter;

	@Override
	protected void initViews() {
		super.initViews();
		disablePullRefresh();// 禁止下拉
		listRefreshView.setNoMoreMsg(null);
		addFeedbackFooter();
		listView.setDivider(null);
	}

	/**
	 * 加入底部反馈相关问题
	 */
	private void addFeedbackFooter() {
		// Inflated without a parent because CaseAdapter returns this very view for the footer
		// position.
		feedbackFooter = inflater.inflate(R.layout.include_feekback_footer, null);
		TextView footer = (TextView) feedbackFooter.findViewById(R.id.tv_feekback);
		// 为文本设置下划线
		footer.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		footer.getPaint().setAntiAlias(true);// 抗锯齿
		footer.setOnClickListener(new CaseFeedbackClickListener(this));
		// 空结果时, 空白提示下也有一份反馈提示
		ViewGroup emptyLayout = (ViewGroup) emptyView.getParent();
		// attachToRoot false lets the view take emptyLayout's layout params before addView
		// attaches it.
		emptyLayout.addView(inflater.inflate(R.layout.include_feekback_footer, emptyLayout, false));
		TextView emptyFooter = (TextView) emptyLayout.findViewById(R.id.tv_feekback);
		// Both flags are set in one call, so this copy looks like the list footer.
		emptyFooter.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		emptyFooter.setOnClickListener(new CaseFeedbackClickListener(this));
	}

	/**
	 * 
	 * 方法: setCaseData <br>
	 * 描述: 设置信息 <br>
	 * 参数: @param domain <br>
	 * 返回类型: void
	 */
	public void setCaseData(CaseDomain domain) {
		// A null domain leaves the list and links as they were.
		if (domain != null) {
			refresh = domain.refresh;
			next_page = domain.next_page;
			// The old list is emptied before the field points at domain.list.
			if (caseList != null) {
				caseList.clear();
			}
			caseList = domain.list;
			resetLoadingState();
			showResults();
		}
	}

	@Override
	protected void loadMoreData() {
		// With no next page link, no request is sent; the refresh is finished and load-more is
		// marked as an error.
		if (next_page == null) {
			finishRefresh();// 刷新完毕
			setLoadMoreError(true);
		} else {
			// Request id 102 routes the response to the append branch of handleHttpResult.
			HttpRequester.request(HttpResultSearchDomain.class, next_page, null, this, 102);
		}
	}

	@Override
	protected void refreshData() {
		if (refresh == null) {
			finishRefresh();
		} else {
			// Request id 101 routes the response to the replace branch.
			resetLoadingState();
			HttpRequester.request(HttpResultSearchDomain.class, refresh, null, this, 101);
		}
	}

	@Override
	protected void onRetry() {

	}

	protected void showResults() {
		// An empty or null list shows the empty message. getCount then returns 0, so notifying the
		// adapter clears stale rows.
		if (caseList == null || caseList.size() == 0) {
			showEmpty("抱歉,没有找到相应修车案例", R.drawable.icon_not_found);
			if (caseAdapter != null) {
				caseAdapter.notifyDataSetChanged();
			}
		} else {
			hideEmpty();
			// Attached once; later results only notify.
			if (caseAdapter == null) {
				caseAdapter = new CaseAdapter();
				listView.setAdapter(caseAdapter);
			} else {
				caseAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void handleHttpResult(int resultCode, int requestId, Object result) {
		// Runs for every callback before the result code is checked.
		finishRefresh();// 刷新完毕
		dismissLoading();// 隐藏加载
		if (resultCode == 1) {
			switch (requestId) {

			// A non-empty page is appended and its links are kept. An empty page just ends
			// load-more without a toast.
			case 102:
				searchResult = (HttpResultSearchDomain) result;
				if (searchResult.api_status == 1 && searchResult.data != null) {
					if (searchResult.data.case_result != null && (searchResult.data.case_result.list != null) && (searchResult.data.case_result.list.size() > 0)) {
						caseList.addAll(searchResult.data.case_result.list);
						refresh = searchResult.data.case_result.refresh;
						next_page = searchResult.data.case_result.next_page;
						caseAdapter.notifyDataSetChanged();
					} else {
						onRefreshFinished(false);
					}
				} else {
					showToast(searchResult.info + "");
				}
				break;

			case 101:
				// A refresh replaces the whole list and its links. A missing case_result leaves
				// everything unchanged.
				searchResult = (HttpResultSearchDomain) result;
				if (searchResult.api_status == 1 && searchResult.data != null) {
					if (searchResult.data.case_result != null) {
						caseList = searchResult.data.case_result.list;
						refresh = searchResult.data.case_result.refresh;
						next_page = searchResult.data.case_result.next_page;
						showResults();
					}
				} else {
					showToast(searchResult.info + "");
				}
				break;
			}
		} else {
			// Every failure goes through UiHelper.handleErrorCode. Its returned message is shown
			// only for load-more (102), together with the load-more error; a failed refresh shows
			// nothing further here.
			String errorMsg = UiHelper.handleErrorCode(context, resultCode, result);
			if (102 == requestId) {
				setLoadMoreError(true);
				showToast(errorMsg);
			}
		}
	}

	class CaseAdapter extends BaseAdapter {
		// 所属页面, 供条目点击监听使用
		final SearchCaseFragment fragment = SearchCaseFragment.this;

		@Override
		public int getCount() {
			if (caseList == null || caseList.size() == 0) {
				return 0;
			} else {
				// For example, 5 cases give 6 rows, and row 5 is the feedback footer.
				return caseList.size() + 1;// 有底部反馈提示
			}
		}

		@Override
		public Object getItem(int position) {
			// The footer position has no case and yields null.
			if (position < caseList.size()) {
				return caseList.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The footer row is returned directly and never bound.
			if (position == caseList.size()) {
				return feedbackFooter;
			}
			CaseViewHolder viewHolder;
			// An untagged recycled view, such as the footer, is replaced by a freshly inflated and
			// injected row.
			if ((convertView == null) || (convertView.getTag() == null)) {
				viewHolder = new CaseViewHolder();
				convertView = inflater.inflate(R.layout.item_listview_bookcase, null);
				ViewUtils.inject(viewHolder, convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (CaseViewHolder) convertView.getTag();
			}
			CaseDomain domain = caseList.get(position);
			if (domain.thumb != null) {
				bitmapUtils.display(viewHolder.thumbnail, domain.thumb.src);
			}
			viewHolder.nameText.setText(domain.title);
			viewHolder.dateText.setText(domain.case_date);
			viewHolder.commentCountText.setText(domain.comment_number_text);
			// Rebound on each call because a recycled row may now show a different case.
			convertView.setOnClickListener(new CaseItemClickListener(this, domain));
			return convertView;
		}

		/**
		 * The annotated ids are bound into these fields by ViewUtils.inject.
		 */
		class CaseViewHolder {
			@ViewInject(R.id.iv_image)
			ImageView thumbnail;
			@ViewInject(R.id.tv_name)
			TextView nameText;
			@ViewInject(R.id.tv_date)
			TextView dateText;
			@ViewInject(R.id.tv_comment_num)
			TextView commentCountText;
		}
	}
}
