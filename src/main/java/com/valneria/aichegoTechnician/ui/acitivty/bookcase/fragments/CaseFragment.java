/*
 * Case-list screen built on BaseListFragment. It loads the first time it becomes visible, and
 * again on resume when AppConstants.caseListCommentsChanged is set. onRetry looks up the list
 * action from AppDataStore and requests it with tag 100. refreshData and loadMoreData use the
 * refresh and next_page actions from the last caseResult, with tags 101 and 102. handleHttpResult
 * routes by tag: 100 and 101 replace caseResult and redraw through showCaseList, while 102 appends
 * to caseList and copies the new paging actions into caseResult. Tapping a row opens that row's
 * action, but only when NetworkType is not negative.
 */
package com.valneria.aichegoTechnician.ui.acitivty.bookcase.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.database.AppDataStore;
import com.valneria.aichegoTechnician.domain.home.CaseDomain;
import com.valneria.aichegoTechnician.domain.http.HttpResultCaseDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseListFragment;
import com.valneria.aichegoTechnician.ui.acitivty.search.SearchActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;
import com.gogotown.app.sdk.tool.NetworkTool;

import java.util.ArrayList;
import java.util.List;

public class CaseFragment extends BaseListFragment {

	/**
	 * Looked up from AppDataStore once and reused by every later onRetry.
	 */
	ActionDomain cachedAction;

	/**
	 * The latest full result. Its data supplies the refresh and next_page actions and, after a
	 * load-more, the growing list.
	 */
	HttpResultCaseDomain caseResult;
	/**
	 * Holds the most recent refresh (101) or load-more (102) response before it is merged or
	 * shown.
	 */
	HttpResultCaseDomain refreshResult;
	@ViewInject(R.id.tv_title_info)
	TextView titleView;
	@ViewInject(R.id.iv_right)
	ImageView iv_right;
	/**
	 * After showCaseList this is caseResult.data.list, or a new empty list when that was null. The
	 * adapter reads this field on every call.
	 */
	private List<CaseDomain> caseList;
	private CaseAdapter adapter;
	/**
	 * Cleared on the first visible hint, so the initial request fires only once.
	 */
	boolean firstLoad = true;

	@Override
	protected View createContentView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.fragment_bookcase, null);
		return rootView;
	}

	/**
	 * Only the first change to visible triggers the initial load. Every call, visible or not, is
	 * still passed on to super.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (!isVisibleToUser) {
			super.setUserVisibleHint(isVisibleToUser);
			return;
		}
		if (firstLoad) {
			firstLoad = false;
			onRetry();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onResume() {
		// The flag is static and is cleared here before reloading, so one change causes one
		// reload.
		if (AppConstants.caseListCommentsChanged) {
			AppConstants.caseListCommentsChanged = false;
			onRetry();
		}
		super.onResume();
	}

	@Override
	protected void initViews() {
		super.initViews();
		initTitle();
		listView.setDivider(null);
	}

	private void initTitle() {
		titleView.setText("修车案例");
		iv_right.setVisibility(View.VISIBLE);
		iv_right.setImageResource(R.drawable.btn_search_xml);
		iv_right.setOnClickListener(new SearchClickListener());
	}

	class SearchClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			IntentTool.startActivity(context, SearchActivity.class);
		}

	}

	protected void showCaseList() {
		// Expects caseResult.data to be non-null. Both callers, tags 100 and 101, check this
		// before calling.
		caseList = caseResult.data.list;
		if (caseList == null) {
			caseList = new ArrayList<CaseDomain>();
		}
		if (caseList.size() == 0) {
			showEmpty("暂无案例资料", -1);
		} else {
			hideEmpty();
		}
		// The adapter is created once. Later calls only notify it, because it reads the caseList
		// field that was just reassigned.
		if (adapter == null) {
			adapter = new CaseAdapter();
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onRetry() {
		// Both lookups are lazy, and their results are kept for later retries.
		if (commDBDAO == null) {
			commDBDAO = AppDataStore.getInstance(context);
		}
		if (cachedAction == null) {
			cachedAction = commDBDAO.getActionByRel(ActionNames.caseListAction);
		}
		// With no stored list action, no request is sent and the progress state is switched off.
		if (cachedAction == null) {
			showProgressState(false);
		} else {
			resetLoadingState();
			showProgressState(true);
			HttpRequester.request(HttpResultCaseDomain.class, cachedAction,
					null, this, 100);
		}

	}

	@Override
	protected void loadMoreData() {
		ActionDomain action;
		// Without an earlier successful load there is no next_page either. A missing next_page
		// ends paging.
		action = caseResult == null || caseResult.data == null ? null : caseResult.data.next_page;
		if (action == null) {
			finishRefresh();
			setLoadMoreError(true);
		} else {
			HttpRequester.request(HttpResultCaseDomain.class, action, null,
					this, 102);
		}
	}

	@Override
	protected void refreshData() {
		ActionDomain action;
		// Works like loadMoreData but uses data.refresh. A missing action only finishes the
		// refresh and sets no load-more error.
		action = caseResult == null || caseResult.data == null ? null : caseResult.data.refresh;
		if (action == null) {
			finishRefresh();
		} else {
			resetLoadingState();
			HttpRequester.request(HttpResultCaseDomain.class, action, null,
					this, 101);
		}

	}

	@Override
	public void handleHttpResult(int status, int requestTag, Object result) {
		// Refresh and loading indicators are stopped for every response, success or failure,
		// before branching on the result.
		finishRefresh();
		dismissLoading();
		// status here is the request outcome. The parsed result carries its own api_status,
		// which is checked separately.
		if (status == 1) {
			switch (requestTag) {
			case 100:
				showProgressState(false);
				// A null result leaves caseResult null, so later refresh and load-more calls find
				// no action and make no request.
				caseResult = (HttpResultCaseDomain) result;
				if (caseResult != null) {
					hideProgress();
					if (caseResult.api_status == 1
							&& caseResult.data != null) {
						showCaseList();
					} else {
						showToast(caseResult.info + "");
					}
				} else {
					showToast("服务器异常");
				}
				break;
			case 101:
				// The refresh replaces caseResult only when the new data is usable. A failed
				// refresh keeps the current rows and paging actions.
				refreshResult = (HttpResultCaseDomain) result;
				if (refreshResult.api_status == 1
						&& refreshResult.data != null) {
					caseResult = refreshResult;
					showCaseList();
				} else {
					showToast(refreshResult.info + "");
				}

				break;

			case 102:
				refreshResult = (HttpResultCaseDomain) result;
				if (refreshResult != null) {
					hideProgress();
					if (refreshResult.api_status == 1
							&& refreshResult.data != null) {
						if (refreshResult.data.list != null
								&& refreshResult.data.list.size() > 0) {
							// Appends to caseList and stores it back into caseResult. It then
							// copies the new page's next_page and refresh, so the next load-more
							// continues from this page. Example: 20 rows plus a 10-row page leave
							// 30 rows, and next_page now comes from the second page.
							caseList.addAll(refreshResult.data.list);
							caseResult.data.list = caseList;
							caseResult.data.next_page = refreshResult.data.next_page;
							caseResult.data.refresh = refreshResult.data.refresh;
							adapter.notifyDataSetChanged();
						} else {
							// An empty page keeps the current rows and calls
							// onRefreshFinished(false).
							showToast("没有更多");
							onRefreshFinished(false);
						}
					} else {
						showToast(refreshResult.info + "");
					}
				} else {
					showToast("服务器异常");
				}
				break;
			}
		} else {
			// On failure, each tag resets its own loading state, and then UiHelper.handleErrorCode
			// receives the status and result.
			if (100 == requestTag) {
				showProgressState(false);
			} else if (102 == requestTag) {
				setLoadMoreError(true);
			} else if (101 == requestTag) {
				resetLoadingState();
			} else {
				setLoadMoreError(true);
			}
			UiHelper.handleErrorCode(context, status, result);
		}
	}

	/**
	 * Reads caseList directly. It is created only in showCaseList, after caseList has been given a
	 * non-null list.
	 */
	class CaseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return caseList.size();
		}

		@Override
		public Object getItem(int position) {
			return caseList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CaseViewHolder holder;

			if (convertView != null && convertView.getTag() != null) {
				holder = (CaseViewHolder) convertView.getTag();
			} else {
				holder = new CaseViewHolder();
				convertView = inflater.inflate(
						R.layout.item_listview_bookcase, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			}

			final CaseDomain data = caseList.get(position);
			// Clearing the image when thumb is missing keeps a recycled row from showing the
			// picture of a previous case.
			if (data.thumb != null) {
				bitmapUtils.display(holder.imageView, data.thumb.src);
			} else {
				holder.imageView.setImageDrawable(null);
			}
			holder.nameView.setText(data.title);
			holder.dateView.setText(data.case_date);
			holder.commentCountView.setText(data.comment_number_text);
			// A new listener on each bind ties the click to this position's data, not to whatever
			// the recycled view showed before.
			convertView.setOnClickListener(new CaseItemClickListener(data));
			return convertView;
		}

		class CaseViewHolder {
			@ViewInject(R.id.iv_image)
			ImageView imageView;
			@ViewInject(R.id.tv_name)
			TextView nameView;
			@ViewInject(R.id.tv_date)
			TextView dateView;
			@ViewInject(R.id.tv_comment_num)
			TextView commentCountView;
		}

		class CaseItemClickListener implements OnClickListener {
			private final CaseDomain data;

			CaseItemClickListener(CaseDomain data) {
				this.data = data;
			}

			@Override
			public void onClick(View v) {
				// When NetworkType is below 0, a toast is shown instead of opening the row's
				// action through UiHelper.openPage.
				if (NetworkTool.NetworkType(context) < 0) {
					showToast("暂无网络连接,请连接网络");
				} else {
					UiHelper.openPage(getActivity(), data.action);
				}
			}
		}
	}

}
