/*
 * Lists comments with paging. The constructor runs initViews, which loads the first page with
 * request code 100. Pull-refresh sends the refresh action from the last result with code 101 and
 * replaces the list. Load-more sends next_page with code 102 and appends. commentResult holds the
 * merged state, and its next_page and refresh actions drive the next request. Tapping a row hands
 * that comment to CommentItemClickListener, which opens the comment screen.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.content.Context;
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
import com.valneria.aichegoTechnician.domain.base.CommentDomain;
import com.valneria.aichegoTechnician.domain.http.HttpResultMyCommentDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseSideslipListFragment;
import com.gogotown.app.sdk.domain.ActionDomain;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料评论
 */
public class ProfileCommentFragment extends BaseSideslipListFragment {

    List<CommentDomain> comments;
    CommentAdapter commentAdapter;

    /**
     * commentResult is the merged state. After a load-more, its comment_list is the grown list,
     * and its next_page and refresh come from the newest page. nextPageResult keeps the raw
     * response of the last refresh or load-more.
     */
    HttpResultMyCommentDomain commentResult;
    HttpResultMyCommentDomain nextPageResult;

    /**
     * The action that loads the first page. When it is null, onRetry shows the no-network message
     * instead of sending a request.
     */
    ActionDomain action;

    public ProfileCommentFragment(Context context, ActionDomain action) {
        super(context);
        this.action = action;
        initViews();
    }

    @Override
    public void initView() {

    }

    @Override
    public View createRootView() {
        rootView = inflater.inflate(R.layout.fragment_profile_msg_comment, null);
        ViewUtils.inject(this, rootView);
        return rootView;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Rows don't slide open here. Unlike the other list fragments in this package,
        // pull-refresh and load-more keep the base class settings.
        sideslipListView.setSideslipAble(false);
        onRetry();
    }

    /**
     * Needs commentResult.data to be non-null. comments becomes the same list as
     * commentResult.data.comment_list when that list exists, so appends made later by load-more
     * change it as well. The adapter is attached once and only notified afterwards.
     */
    protected void bindComments() {
        comments = commentResult.data.comment_list;

        if (null == comments) {
            comments = new ArrayList<CommentDomain>();
        }

        if (comments.size() == 0) {
            showEmpty("暂无评论", -1);
        } else {
            hideEmpty();
        }

        if (null == commentAdapter) {
            commentAdapter = new CommentAdapter();
            sideslipListView.setAdapter(commentAdapter);
        } else {
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRetry() {
        if (null != action) {
            resetLoadingState();
            showProgressState(true);
            HttpRequester.request(HttpResultMyCommentDomain.class, action, null, this, 100);
        } else {
            showProgressStateWithMessage(false, "暂无网络连接,请检查网络");
        }
    }

    /**
     * next_page comes from the latest merged result; null means no more pages, and load-more is
     * then marked as errored, also when no first page has been loaded.
     */
    @Override
    protected void loadMoreData() {
        ActionDomain action = (commentResult == null || commentResult.data == null) ? null : commentResult.data.next_page;

        if (action == null) {
            finishRefresh();
            setLoadMoreError(true);
        } else {
            // Request code 102 makes handleHttpResult append the page instead of replacing the
            // list.
            HttpRequester.request(HttpResultMyCommentDomain.class, action, null, this, 102);
        }
    }

    @Override
    protected void refreshData() {
        // With no loaded result, or no refresh action in it, pull-refresh just ends without
        // sending a request.
        ActionDomain refresh = (commentResult == null || commentResult.data == null) ? null : commentResult.data.refresh;
        if (refresh == null) {
            finishRefresh();
        } else {
            resetLoadingState();
            // Code 101 replaces commentResult and rebinds the whole list.
            HttpRequester.request(HttpResultMyCommentDomain.class, refresh, null, this, 101);
        }
    }

    @Override
    public void handleHttpResult(int status, int request_code, Object obj) {
        finishRefresh();
        dismissLoading();
        if (1 == status) {
            switch (request_code) {
                case 100:
                    commentResult = (HttpResultMyCommentDomain) obj;
                    hideProgress();
                    if (null != commentResult) {
                        if (commentResult.api_status == 1 && commentResult.data != null) {
                            bindComments();
                        } else {
                            showToast(commentResult.info + "");
                        }
                    } else {
                        showToast("服务器异常");
                    }
                    break;
                // A refresh result replaces commentResult only when api_status is 1 and data is
                // present. bindComments then swaps in its list and redraws.
                case 101:
                    hideProgress();
                    nextPageResult = (HttpResultMyCommentDomain) obj;
                    if (nextPageResult.api_status == 1 && nextPageResult.data != null) {
                        commentResult = nextPageResult;
                        bindComments();
                    } else {
                        showToast(nextPageResult.info + "");
                    }
                    break;
                case 102:
                    nextPageResult = (HttpResultMyCommentDomain) obj;
                    if (null != nextPageResult) {
                        if (nextPageResult.api_status == 1 && nextPageResult.data != null) {
                            // An empty or missing page ends paging with a toast. It returns before
                            // the list or the actions are touched, so next_page keeps its earlier
                            // value.
                            if (nextPageResult.data.comment_list == null || nextPageResult.data.comment_list.size() <= 0) {
                                showToast("没有更多");
                                onRefreshFinished(false);
                                return;
                            }
                            // Appends the new rows, stores the list back into commentResult, and
                            // carries forward the new page's next_page and refresh. For example,
                            // 20 loaded rows plus a page of 20 give 40 rows, and the next
                            // load-more uses the second page's next_page.
                            comments.addAll(nextPageResult.data.comment_list);
                            commentResult.data.comment_list = comments;
                            commentResult.data.next_page = nextPageResult.data.next_page;
                            commentResult.data.refresh = nextPageResult.data.refresh;
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            showToast(nextPageResult.info + "");
                        }
                    } else {
                        showToast("服务器异常");
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Only a failed first load puts the progress view in its error state. A failed refresh
            // or load-more marks load-more as errored and passes the status to the shared error
            // handler.
            if (100 == request_code) {
                showProgressState(false);
            } else {
                setLoadMoreError(true);
                UiHelper.handleErrorCode(context, status, obj);
            }
        }
    }

    /**
     * Reads the fragment's comments field on each call, so after bindComments or an append,
     * notifyDataSetChanged is enough to show the current list.
     */
    class CommentAdapter extends BaseAdapter {

        // lets the item click listener reach the enclosing fragment
        final ProfileCommentFragment fragment = ProfileCommentFragment.this;

        @Override
        public int getCount() {
            return comments != null ? comments.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return comments != null ? comments.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommentViewHolder holder;
            if (convertView != null && convertView.getTag() != null) {
                holder = (CommentViewHolder) convertView.getTag();
            } else {
                holder = new CommentViewHolder();
                convertView = inflater.inflate(R.layout.item_msg_comment, null);
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            }
            final CommentDomain domain = comments.get(position);
            // The avatar is requested only when head_img is present.
            if (domain.head_img != null) {
                bitmapUtils.display(holder.avatarView, domain.head_img.src);
            }
            holder.contentView.setText(domain.content);
            holder.nameView.setText(domain.nickname);
            holder.timeView.setText(domain.time_text);

            // The whole row is the click target. The listener receives this adapter so it can
            // reach the fragment's context and toast.
            convertView.setOnClickListener(new CommentItemClickListener(ProfileCommentFragment.CommentAdapter.this, domain));
            return convertView;
        }

        class CommentViewHolder {

            @ViewInject(R.id.iv_head)
            ImageView avatarView;
            @ViewInject(R.id.tv_name)
            TextView nameView;
            @ViewInject(R.id.tv_time)
            TextView timeView;
            @ViewInject(R.id.tv_content)
            TextView contentView;
        }

    }


}
