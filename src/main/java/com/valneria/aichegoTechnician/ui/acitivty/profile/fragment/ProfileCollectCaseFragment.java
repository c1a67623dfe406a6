/*
 * Shows the user's collected repair cases in a list whose rows slide sideways to reveal a delete
 * control. The constructor runs initViews, which disables pull-refresh and load-more and
 * immediately calls onRetry to request the list with request code 100. handleHttpResult fills the
 * cases list, which the inner adapter reads directly. A request coded 12 removes the row held in
 * pendingDeletePosition. Tapping a row opens the case detail page from that case's own actions.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.home.CaseDomain;
import com.valneria.aichegoTechnician.domain.http.HttpResultCaseDomain;
import com.valneria.aichegoTechnician.domain.http.base.HttpResultBaseUploadDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseSideslipListFragment;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.NetworkTool;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ProfileCollectCaseFragment extends BaseSideslipListFragment implements
        AdapterView.OnItemClickListener {

    /**
     * Created on the first successful load and reused afterwards, so later loads only notify it.
     */
    CaseAdapter caseAdapter;
    HttpResultCaseDomain caseResult;
    private HttpResultBaseUploadDomain deleteResult;
    private List<CaseDomain> cases;
    /**
     * Row index awaiting a delete response; -1 means none is pending, and a code-12 success then
     * leaves the list untouched.
     */
    int pendingDeletePosition = -1;
    ActionDomain action;

    public ProfileCollectCaseFragment(Context context, ActionDomain action) {
        super(context);
        this.action = action;
        initViews();
    }

    @Override
    public View createRootView() {
        rootView = inflater.inflate(R.layout.fragment_profile_collect_case, null);
        ViewUtils.inject(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void initViews() {
        super.initViews();
        disablePullRefresh();
        disableLoadMore();
        sideslipListView.setSideslipAble(true);
        sideslipListView.setHideViewId(R.id.delete);
        sideslipListView.setOnItemClickListener(this);
        sideslipListView.setDivider(null);
        // Loading starts here, so the list request is already in flight when the constructor
        // returns.
        onRetry();
    }

    protected void showCases() {
        // The list object is replaced on each load, but the adapter reads the cases field on every
        // call, so notifying it is enough to show the new list.
        cases = caseResult.data.list;
        // A null list from the server is treated as empty, which shows the empty view rather than
        // failing on size().
        if (cases == null) {
            cases = new ArrayList<CaseDomain>();
        }

        if (cases.size() == 0) {
            showEmpty("暂未收藏修车案例", -1);
        } else {
            hideEmpty();
        }

        if (caseAdapter == null) {
            caseAdapter = new CaseAdapter();
            sideslipListView.setAdapter(caseAdapter);
        } else {
            caseAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onRetry() {
        // With no action there is nothing to request, so the failed progress state is shown with a
        // no-network message instead.
        if (action != null) {
            resetLoadingState();
            showProgressState(true);
            HttpRequester.request(HttpResultCaseDomain.class,
                    action, null, this, 100);
        }else{
            showProgressStateWithMessage(false,"暂无网络连接,请检查网络");
        }

    }

    @Override
    protected void loadMoreData() {
    }

    @Override
    public void refreshData() {
        onRetry();
    }

    public void closeSlideItem() {
        sideslipListView.closeSideslip();
    }

    @Override
    public void handleHttpResult(int status, int requestCode, Object result) {
        // Refresh and loading indicators are cleared before any branch runs, so every response
        // ends them, whether it succeeded or not.
        finishRefresh();
        dismissLoading();
        switch (status) {
            case 1:
                switch (requestCode) {
                    case 100:
                        hideProgress();
                        this.caseResult = (HttpResultCaseDomain) result;
                        if (caseResult != null) {
                            // Needs both an api_status of 1 and a non-null data object; otherwise
                            // the server's info text is toasted, and concatenating it with ""
                            // turns it into a String.
                            if (caseResult.api_status == 1
                                    && caseResult.data != null) {
                                showCases();
                            } else {
                                showToast(caseResult.info + "");
                            }
                        } else {
                            showToast("服务器异常");
                        }
                        break;
                    case 12:
                        deleteResult = (HttpResultBaseUploadDomain) result;
                        // The row is removed only if the server reports success and a position is
                        // pending. For example, with three cases and pendingDeletePosition 1, the
                        // middle case is dropped and two remain. The empty view stays hidden and
                        // the index resets to -1.
                        if (deleteResult.api_status == 1
                                && pendingDeletePosition != -1) {
                            cases.remove(pendingDeletePosition);
                            if (cases.size() == 0) {
                                showEmpty("暂无列表信息", -1);
                            } else {
                                hideEmpty();
                            }
                            pendingDeletePosition = -1;
                            sideslipListView.closeSideslip();
                            caseAdapter.notifyDataSetChanged();
                        }

                        showToast(deleteResult.info);
                        break;
                    default:
                        break;
                }
                break;
            default:
                // A failed list load shows the failed progress state. A failed delete clears the
                // pending index, so a later success cannot remove a stale row. Any other code
                // reports a load-more error and defers to UiHelper.
                if (100 == requestCode) {
                    showProgressState(false);
                } else if (requestCode == 12) {
                    showToast("服务器异常");
                    pendingDeletePosition = -1;
                } else {
                    setLoadMoreError(true);
                    UiHelper.handleErrorCode(context, status, result);
                }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ((cases != null) && (cases.get(position) != null)) {
            // A negative NetworkType result is treated as offline, so the detail page opens only
            // with a connection.
            if (NetworkTool.NetworkType(context) < 0) {
                showToast("暂无网络连接,请连接网络");
            } else {
                // The detail page is chosen by the caseDetailAction rel among the tapped case's
                // own actions.
                UiHelper.openPageByRel((Activity) context,
                        cases
                                .get(position).actions, ActionNames.caseDetailAction);
            }
        }
    }

    class CaseAdapter extends BaseAdapter {
        // outer fragment, used by the row listeners
        final ProfileCollectCaseFragment fragment = ProfileCollectCaseFragment.this;

        public CaseAdapter() {
            super();
        }

        @Override
        public int getCount() {
            return (cases != null) ? cases.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return (cases != null) ? cases.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertedView, ViewGroup parent) {
            CaseViewHolder holder;
            // A recycled row is reused only if it carries a holder tag; otherwise a fresh row is
            // inflated and its views are injected into a new holder.
            if ((convertedView != null)
                    && !(convertedView.getTag() == null)) {
                holder = (CaseViewHolder) convertedView.getTag();
            } else {
                holder = new CaseViewHolder();
                convertedView = inflater.inflate(R.layout.item_listview_bookcase, null);
                ViewUtils.inject(holder, convertedView);
                convertedView.setTag(holder);
            }

            final CaseDomain caseDomain = cases.get(position);
            if (caseDomain.thumb != null) {
                bitmapUtils.display(holder.image, caseDomain.thumb.src);
            }
            holder.titleText.setText(caseDomain.title);
            holder.dateText.setText(caseDomain.case_date);
            holder.commentNumText.setText(caseDomain.comment_number_text);
            // A new listener is set on each bind, so a recycled row's delete control carries its
            // current case and position, not those of the row it showed before.
            holder.deleteButton.setOnClickListener(new CancelCaseCollectClickListener(this, caseDomain, position));
            return convertedView;
        }

        class CaseViewHolder {
            @ViewInject(R.id.iv_image)
            ImageView image;
            @ViewInject(R.id.tv_date)
            TextView dateText;
            @ViewInject(R.id.tv_comment_num)
            TextView commentNumText;
            @ViewInject(R.id.tv_name)
            TextView titleText;
            @ViewInject(R.id.delete)
            RelativeLayout deleteButton;
        }
    }
}
