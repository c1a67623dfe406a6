/*
 * Shows the user's collected videos in a list whose rows slide sideways to reveal a delete button.
 * The constructor runs initViews, which turns off pull-refresh and load-more and calls onRetry to
 * fetch the list with request code 100. handleHttpResult stores that result, and bindVideos points
 * the adapter at its list. A row delete goes through VideoDeleteClickListener, which records
 * pendingDeletePosition and sends request code 12. On success the entry is removed locally,
 * without reloading the list. Tapping a row opens the play page when a network is available.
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
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.home.VideoDomain;
import com.valneria.aichegoTechnician.domain.http.HttpResultVideoDomain;
import com.valneria.aichegoTechnician.domain.http.base.HttpResultBaseUploadDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseSideslipListFragment;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.NetworkTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频收藏
 */
public class ProfileCollectVideoFragment extends BaseSideslipListFragment implements AdapterView.OnItemClickListener {

    /**
     * After bindVideos this is the same list object as videoResult.data.list, unless that list was
     * null. Removals after a delete therefore change the stored result too. It is null until the
     * first successful load.
     */
    List<VideoDomain> videos;
    VideoAdapter videoAdapter;

    HttpResultVideoDomain videoResult;
    private HttpResultBaseUploadDomain deleteResult;

    /**
     * Holds the row index that awaits a delete response, or -1 when no delete is pending.
     * VideoDeleteClickListener sets it. It is reset after a confirmed delete, or after a failed
     * request with code 12.
     */
    int pendingDeletePosition = -1;
    /**
     * The action that fetches the list. When it is null, onRetry shows the no-network message and
     * sends no request.
     */
    ActionDomain action;

    public ProfileCollectVideoFragment(Context context, ActionDomain action) {
        super(context);
        this.action = action;
        // initViews already starts the first load, so action has to be assigned before this call.
        initViews();
    }

    @Override
    public View createRootView() {
        rootView = inflater.inflate(R.layout.fragment_profile_collect_video, null);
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
        // R.id.delete is the same view id that the adapter's holder binds the delete listener to.
        sideslipListView.setHideViewId(R.id.delete);
        sideslipListView.setOnItemClickListener(this);
        sideslipListView.setDivider(null);
        onRetry();
    }

    /**
     * This needs videoResult.data to be non-null, which handleHttpResult checks before calling it.
     * A null list is replaced with an empty one, so getCount and later removals work, and the
     * empty-state text follows the list size. The adapter is created and attached only once; later
     * loads just notify it.
     */
    protected void bindVideos() {
        videos = videoResult.data.list;
        if (null == videos) {
            videos = new ArrayList<VideoDomain>();
        }
        if (videos.size() == 0) {
            showEmpty("暂未收藏维修视频", -1);
        } else {
            hideEmpty();
        }
        if (null == videoAdapter) {
            videoAdapter = new VideoAdapter();
            sideslipListView.setAdapter(videoAdapter);
        } else {
            videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRetry() {
        if (null != action) {
            resetLoadingState();
            showProgressState(true);
            // Request code 100 marks a full list load in handleHttpResult.
            HttpRequester.request(HttpResultVideoDomain.class, action, null, this, 100);
        } else {
            showProgressStateWithMessage(false, "暂无网络连接,请检查网络");
        }
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    public void refreshData() {
        // A refresh simply reloads the whole list through the same request.
        onRetry();
    }

    public void stopRefresh() {
        sideslipListView.closeSideslip();
    }

    @Override
    public void handleHttpResult(int status, int request_code, Object obj) {
        // The refresh indicator and loading dialog are cleared before the status is checked, so
        // both the success and the error paths end them.
        finishRefresh();
        dismissLoading();
        if (status == 1) {
            switch (request_code) {
                case 100:
                    videoResult = (HttpResultVideoDomain) obj;
                    hideProgress();
                    if (null != videoResult) {
                        if (videoResult.api_status == 1 && videoResult.data != null) {
                            bindVideos();
                        } else {
                            showToast(videoResult.info);
                        }
                    } else {
                        showToast("服务器异常");
                    }
                    break;
                case 12:
                    deleteResult = (HttpResultBaseUploadDomain) obj;
                    // A row is removed only when the server reports api_status 1 and a position is
                    // pending. For example, with five videos and pendingDeletePosition 2, entry 2
                    // is removed and four remain. The open slide is then closed and the adapter
                    // redrawn.
                    if (deleteResult.api_status == 1 && pendingDeletePosition != -1) {
                        videos.remove(pendingDeletePosition);
                        if (videos.size() == 0) {
                            showEmpty("暂未收藏维修视频", -1);
                        } else {
                            hideEmpty();
                        }
                        pendingDeletePosition = -1;
                        sideslipListView.closeSideslip();
                        videoAdapter.notifyDataSetChanged();
                    }
                    // The server's info text is shown both when the delete succeeds and when it is
                    // rejected.
                    showToast(deleteResult.info);
                    break;
                default:
                    break;
            }
        } else {
            // On a failed status, a failed list load puts the progress view in its error state. A
            // failed delete shows a toast and clears the pending position. Any other code marks
            // load-more as errored and passes the status to the shared error handler.
            if (request_code == 100) {
                showProgressState(false);
            } else if (request_code == 12) {
                showToast("服务器异常");
                pendingDeletePosition = -1;
            } else {
                setLoadMoreError(true);
                UiHelper.handleErrorCode(context, status, obj);
            }
        }
    }

    /**
     * Reads the fragment's videos field on each call, so after bindVideos or a removal,
     * notifyDataSetChanged is enough to show the current list.
     */
    class VideoAdapter extends BaseAdapter {

        // lets the delete listener reach the enclosing fragment
        final ProfileCollectVideoFragment fragment = ProfileCollectVideoFragment.this;

        @Override
        public int getCount() {
            return videos != null ? videos.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return videos != null ? videos.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            VideoViewHolder holder;
            // A recycled row is reused only when it carries a holder tag. Otherwise the item
            // layout is inflated and its views are injected into a new holder.
            if (convertView != null && convertView.getTag() != null) {
                holder = (VideoViewHolder) convertView.getTag();
            } else {
                holder = new VideoViewHolder();
                convertView = inflater.inflate(R.layout.item_listview_video, null);
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            }
            final VideoDomain domain = videos.get(position);
            // thumb is optional; when it is null, no image is requested and the row's old image is cleared.
            if (null != domain.thumb) {
                bitmapUtils.display(holder.thumbView, domain.thumb.src);
            } else {
                holder.thumbView.setImageDrawable(null);
            }
            holder.titleView.setText(domain.title);
            holder.playNumView.setText(domain.play_number);
            holder.durationView.setText(domain.time_length);

            // A new listener is attached on each bind, so a recycled row's delete button refers to
            // the video and position now shown. Positions shift after a removal, and the redraw
            // that follows rebinds them.
            holder.deleteView.setOnClickListener(new VideoDeleteClickListener(this, domain, position));
            return convertView;
        }

        class VideoViewHolder {

            @ViewInject(R.id.iv_video_image)
            ImageView thumbView;
            @ViewInject(R.id.tv_total_time)
            TextView durationView;
            @ViewInject(R.id.tv_name)
            TextView titleView;
            @ViewInject(R.id.tv_play_num)
            TextView playNumView;
            @ViewInject(R.id.delete)
            RelativeLayout deleteView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // A network type below zero counts as no connection. Otherwise the play page is opened
        // from the video's own actions by its rel name.
        if (null != videos && videos.get(position) != null) {
            if (NetworkTool.NetworkType(context) < 0) {
                showToast("暂无网络连接,请连接网络");
            } else {
                UiHelper.openPageByRel((Activity) context, videos.get(position).actions, ActionNames.videoPlayAction);
            }
        }
    }
}
