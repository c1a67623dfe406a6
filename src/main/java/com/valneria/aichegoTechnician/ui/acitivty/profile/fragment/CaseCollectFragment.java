/*
 * Shows the collected repair cases as a swipeable list and lets each one be un-collected. The
 * constructor runs setupViews, which loads the list from url with request flag 100.
 * handleHttpResult stores that result, and showCaseList binds its list to a single
 * CaseListAdapter. Each row's delete control gets a CancelCollectListener, which sets
 * selectedPosition and sends a flag-12 request; a successful reply removes that row from cases.
 * Tapping a row opens its case-detail action.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.config.ActionKeys;
import com.valneria.aichegoTechnician.comm.helper.UiHelper;
import com.valneria.aichegoTechnician.domain.home.CaseDomain;
import com.valneria.aichegoTechnician.domain.http.HttpResultCaseDomain;
import com.valneria.aichegoTechnician.domain.http.base.HttpResultBaseUploadDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseListFragment2;
import com.valneria.aichegoTechnician.ui.acitivty.bookcase.CaseDetailActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;

import java.util.ArrayList;
import java.util.List;

public class CaseCollectFragment extends BaseListFragment2 implements
		AdapterView.OnItemClickListener {

	/**
	 * This is the last list response; showCaseList reads its data.list, so it must be set before
	 * that call.
	 */
	HttpResultCaseDomain caseResult;
	private HttpResultBaseUploadDomain uploadResult;
	/**
	 * This is the same list object as caseResult.data.list, so removals here change that list too.
	 */
	private List<CaseDomain> cases;
	CaseListAdapter caseAdapter;

	String url = "";
	/**
	 * Holds the row whose cancel-collect reply is pending, or -1 for none; it is reset after a
	 * removal or a failed flag-12 request.
	 */
	int selectedPosition = -1;

	/**
	 * url must be set before setupViews, because its loadData call sends nothing while url is
	 * empty.
	 */
	public CaseCollectFragment(Context context, String url) {
		super(context);
		this.url = url;
		setupViews();
	}

	@Override
	public View createView() {
		rootView = inflater.inflate(R.layout.fragment_profile_collect_case, null);
		ViewUtils.inject(this, rootView);
		return rootView;
	}

	@Override
	protected void setupViews() {
		super.setupViews();
		initListView();
		initLoadingView();
		listView.setSideslipAble(true);
		listView.setHideViewId(R.id.delete);
		listView.setOnItemClickListener(this);
		this.loadData();
	}

	/**
	 * A null list becomes an empty one so the adapter shows zero rows. The adapter is created
	 * once, and later loads only notify it.
	 */
	protected void showCaseList() {
		cases = caseResult.data.list;
		if (cases == null) {
			cases = new ArrayList<CaseDomain>();
		}
		if (cases.size() == 0) {
			showEmptyView("暂未收藏修车案例", -1);
		} else {
			hideEmptyView();
		}
		// 如果Adapter为空
		if (caseAdapter == null) {
			caseAdapter = new CaseListAdapter();
			listView.setAdapter(caseAdapter);
		} else {
			caseAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void loadData() {
		if (!TextUtils.isEmpty(url)) {
			onLoadStart();
			setLoading(true);
			HttpRequester.request(HttpResultCaseDomain.class, url,
					this, 100);
		}

	}

	@Override
	protected void onLoadEmpty() {

	}

	@Override
	public void onErrorRetry() {
	}

	@Override
	public void refreshData() {
		loadData();
	}

	public void closeSwipeMenu() {
		listView.closeOpenedItem();
	}

	@Override
	public void handleHttpResult(int method, int flag, Object obj) {
		onLoadFinish();
		dismissDialog();
		// 请求成功
		if (method == 1) {
			// Flag 100 answers the list load, and flag 12 answers the cancel-collect request sent
			// by CancelCollectListener.
			switch (flag) {
			case 100:
				setLoading(false);
				hideProgress();
				caseResult = (HttpResultCaseDomain) obj;
				if (caseResult != null) {
					if (caseResult.api_status == 1 && caseResult.data != null) {
						showCaseList();
					} else {
						showToast(caseResult.info + "");
					}
				} else {
					showToast("服务器异常");
				}
				break;
			case 12:
				uploadResult = (HttpResultBaseUploadDomain) obj;
				// Example: with three cases and selectedPosition 1, the middle case is removed and
				// two remain, so the empty view stays hidden. The server's info text is shown
				// whether or not a row was removed.
				if (uploadResult.api_status == 1 && selectedPosition != -1) {
					cases.remove(selectedPosition);
					if (cases.size() == 0) {
						showEmptyView("暂无列表信息", -1);
					} else {
						hideEmptyView();
					}
					selectedPosition = -1;
					listView.closeOpenedItem();
					caseAdapter.notifyDataSetChanged();
				}
				showToast(uploadResult.info);
				break;
			}
		} else {
			// A failed load clears the loading state, and a failed cancel forgets the pending row.
			// Any other flag shows the error view.
			if (100 == flag) {
				hideProgress();
				setLoading(false);
				showToast("服务器异常");
			} else if (flag == 12) {
				showToast("服务器异常");
				selectedPosition = -1;
			} else {
				showErrorView(true);
				UiHelper.handleHttpError(context, method, obj);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The case-detail screen opens only when the tapped case has a detail action; otherwise
		// the tap does nothing.
		if (cases != null && cases.get(position) != null) {
			ActionDomain detailAction = ActionKeys.findAction(cases
					.get(position).actions, ActionKeys.CASE_DETAIL);
			if (detailAction != null) {
				IntentTool.startActivity(context, CaseDetailActivity.class,
						detailAction);
			}
		}
	}

	/**
	 * Reads the fragment's cases field directly, so it reflects whatever showCaseList or a removal
	 * left there.
	 */
	class CaseListAdapter extends BaseAdapter {
		// 供删除按钮的监听器访问所在的Fragment
		final CaseCollectFragment caseFragment = CaseCollectFragment.this;

		@Override
		public int getCount() {
			return cases != null ? cases.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return cases != null ? cases.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			CaseViewHolder holder;
			// Views without a holder tag are inflated anew; the others reuse their injected
			// holder.
			if (convertView == null || convertView.getTag() == null) {
				holder = new CaseViewHolder();
				convertView = inflater.inflate(
						R.layout.item_listview_bookcase, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (CaseViewHolder) convertView.getTag();
			}

			final CaseDomain caseDomain = cases.get(position);
			if (caseDomain.thumb != null) {
				imageLoader.display(holder.ivImage, caseDomain.thumb.src);
			}
			holder.tvName.setText(caseDomain.title);
			holder.tvDate.setText(caseDomain.case_date);
			holder.tvCommentNum.setText(caseDomain.comment_number_text);

			// A new listener is made on each bind so it carries this row's current case and
			// position.
			holder.btnDelete.setOnClickListener(new CancelCollectListener(
					this, caseDomain, position));

			return convertView;
		}

		class CaseViewHolder {
			@ViewInject(R.id.iv_image)
			ImageView ivImage;
			@ViewInject(R.id.tv_name)
			TextView tvName;
			@ViewInject(R.id.tv_date)
			TextView tvDate;
			@ViewInject(R.id.tv_comment_num)
			TextView tvCommentNum;
			@ViewInject(R.id.delete)
			RelativeLayout btnDelete;
		}
	}
}
