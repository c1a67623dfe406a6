/*
 * Shows message notifications in a list whose rows slide to reveal a delete button. initView looks
 * up messageAction in the local store by its rel name. initViews, run from the constructor, turns
 * off pull-refresh and load-more and requests the list with code 100. bindMessages takes both the
 * list and the delete action from the result. A delete goes through MessageDeleteClickListener
 * with code 11, and once the server confirms it, the row is removed locally.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.database.AppDataStore;
import com.valneria.aichegoTechnician.domain.http.HttpResultMyMessageDomain;
import com.valneria.aichegoTechnician.domain.profile.MessageDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseSideslipListFragment;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知
 */
public class ProfileMessageFragment extends BaseSideslipListFragment {

    List<MessageDomain> messages;
    MessageAdapter messageAdapter;

    HttpResultMyMessageDomain messageResult;
    ActionDomain messageAction;
    /**
     * The delete endpoint, taken from the last list result. MessageDeleteClickListener shows a
     * failure toast instead of sending a request while it is null.
     */
    ActionDomain deleteAction;

    /**
     * The row index that awaits a delete response, or -1 when no delete is pending.
     */
    int pendingDeletePosition = -1;
    public ProfileMessageFragment(Context context) {
        super(context);
        initViews();
    }

    @Override
    public View createRootView() {
        rootView = inflater.inflate(R.layout.fragment_profile_msg_notifly, null);
        ViewUtils.inject(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        // The store and messageAction are fetched only when they are still null, so repeated calls
        // keep the first values.
        if (commDBDAO == null) {
            commDBDAO = AppDataStore.getInstance(context);
        }
        if (null == messageAction) {
            messageAction = commDBDAO.getActionByRel(ActionNames.myMessageAction);
        }

    }

    @Override
    protected void initViews() {
        super.initViews();
        disablePullRefresh();
        disableLoadMore();
        sideslipListView.setSideslipAble(true);
        sideslipListView.setHideViewId(R.id.delete);
        onRetry();
    }

    protected void bindMessages() {
        messages = messageResult.data.list;
        // deleteAction is replaced on each successful load, with null if the result carries no
        // action.
        deleteAction = messageResult.data.action;
        if (null == messages) {
            messages = new ArrayList<MessageDomain>();
        }

        if (messages.size() == 0) {
            showEmpty("暂无消息通知", -1);
        } else {
            hideEmpty();
        }

        if (null == messageAdapter) {
            messageAdapter = new MessageAdapter();
            sideslipListView.setAdapter(messageAdapter);
        } else {
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRetry() {
        // Without messageAction, no request is sent and the progress view is left unchanged.
        if (messageAction != null) {
            resetLoadingState();
            showProgressState(true);
            HttpRequester.request(HttpResultMyMessageDomain.class, messageAction, null, this, 100);
        }

    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void refreshData() {
        onRetry();
    }

    public void stopRefresh() {
        sideslipListView.closeSideslip();
    }

    @Override
    public void handleHttpResult(int status, int request_code, Object obj) {
        finishRefresh();
        dismissLoading();
        if (status == 1) {
            switch (request_code) {
                case 11:
                    HttpResultDomain deleteResult = (HttpResultDomain) obj;
                    // A null or rejected result shows a toast and returns before any row is
                    // removed.
                    if (deleteResult == null || deleteResult.api_status != 1) {
                        showToast(deleteResult == null ? "服务器异常" : deleteResult.info + "");
                        return;
                    }
                    // For example, with one message and pendingDeletePosition 0, the list becomes
                    // empty and the empty-state text appears. The slide is then closed and the
                    // adapter redrawn.
                    if (pendingDeletePosition != -1) {
                        messages.remove(pendingDeletePosition);
                        if (messages.size() == 0) {
                            showEmpty("暂无列表信息", -1);
                        } else {
                            hideEmpty();
                        }
                        pendingDeletePosition = -1;
                        sideslipListView.closeSideslip();
                        messageAdapter.notifyDataSetChanged();
                    }
                    break;
                case 100:
                    // The progress state is switched off before the result is examined, so even a
                    // rejected load ends the spinner.
                    showProgressState(false);
                    hideProgress();
                    messageResult = (HttpResultMyMessageDomain) obj;

                    if (null != messageResult) {
                        if (messageResult.api_status == 1 && messageResult.data != null) {
                            bindMessages();
                        } else {
                            showToast(messageResult.info + "");
                        }
                    } else {
                        showToast("服务器异常");
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Status 50 is checked before the request code, so the no-network message is shown
            // whatever request failed.
            if (status == 50) {
                showProgressStateWithMessage(false, "暂无网络连接,请检查网络");
            } else if (100 == request_code) {
                showProgressState(false);
            } else if (request_code == 11) {

                showToast("服务器异常");
                pendingDeletePosition = -1;
            } else {
                setLoadMoreError(true);
                UiHelper.handleErrorCode(context, status, obj);
            }
        }
    }

    /**
     * Reads the fragment's messages field on each call, so after bindMessages or a removal,
     * notifyDataSetChanged is enough to show the current list.
     */
    class MessageAdapter extends BaseAdapter {

        // lets the delete listener reach the enclosing fragment
        final ProfileMessageFragment fragment = ProfileMessageFragment.this;

        @Override
        public int getCount() {
            return messages != null ? messages.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return messages != null ? messages.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MessageViewHolder holder;
            // A recycled row is reused only when it carries a holder tag. Otherwise the item
            // layout is inflated and its views are injected into a new holder.
            if (convertView != null && convertView.getTag() != null) {
                holder = (MessageViewHolder) convertView.getTag();
            } else {
                holder = new MessageViewHolder();
                convertView = inflater.inflate(R.layout.item_msg_notifly, null);
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            }
            MessageDomain domain = messages.get(position);
            holder.titleView.setText(domain.title);
            holder.dateView.setText(domain.created_at);
            holder.contentView.setText(domain.content);

            // A new listener is attached on each bind, so the captured position and message match
            // the row now shown. Positions shift after a removal, and the redraw that follows
            // rebinds them.
            holder.deleteView.setOnClickListener(new MessageDeleteClickListener(MessageAdapter.this, position, domain));
            return convertView;
        }

        class MessageViewHolder {

            @ViewInject(R.id.tv_name)
            TextView titleView;
            @ViewInject(R.id.tv_date)
            TextView dateView;
            @ViewInject(R.id.tv_content)
            TextView contentView;
            @ViewInject(R.id.delete)
            RelativeLayout deleteView;
        }
    }
}
