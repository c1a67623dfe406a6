/*
 * Shows repair videos in a two-column grid and handles their paging and collection state. onRetry
 * reads the list action from the local store and sends request 100; handleHttpResult routes every
 * response by request id and keeps the last full result in videoResult, whose next_page and
 * refresh actions drive loadMoreData and refreshData. After showVideoList, videoList is the list
 * the adapter renders and normally the same object as videoResult.data.list, so new pages are
 * appended to both. CollectClickListener records the tapped item in currentVideo so the add or
 * cancel response can update its icon.
 */
package com.valneria.aichegoTechnician.ui.acitivty.video;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.database.AppDataStore;
import com.valneria.aichegoTechnician.domain.home.VideoDomain;
import com.valneria.aichegoTechnician.domain.http.HttpResultVideoDomain;
import com.valneria.aichegoTechnician.domain.http.base.HttpResultBaseUploadDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseGridFragment;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.ViewTool;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseGridFragment
{
    private VideoListAdapter adapter;
    /**
     * Item of the latest collection tap, set by CollectClickListener and read when the response to
     * request 11 or 12 arrives; a second tap before that response replaces it.
     */
    VideoDomain currentVideo;
    private boolean firstLoad;
    private int itemHeight;
    private LinearLayout.LayoutParams itemLayoutParams;
    private int itemWidth;
    /**
     * List action looked up by onRetry; when none is stored no first load is sent.
     */
    private ActionDomain listAction;
    @ViewInject(R.id.iv_right)
    ImageView iv_right;
    @ViewInject(R.id.tv_title_info)
    TextView titleView;
    /**
     * Null until showVideoList runs and never null after it, since a missing list is replaced by
     * an empty one; the adapter reads it directly.
     */
    public List<VideoDomain> videoList;
    /**
     * Last successful first-load or refresh response; its data.next_page and data.refresh are the
     * actions the next page and refresh requests use, and request 102 pages are merged into it.
     */
    private HttpResultVideoDomain videoResult;
    /**
     * Latest refresh or next-page response, held apart so a failed one does not replace
     * videoResult.
     */
    private HttpResultVideoDomain pageResult;
    private HttpResultBaseUploadDomain collectResult;
    
    /**
     * The list is not fetched when the fragment is created. setUserVisibleHint does the first
     * onRetry once the fragment becomes visible.
     */
    public VideoFragment() {
        this.firstLoad = true;
    }
    
    private void initTitle() {
        this.titleView.setText("维修视频");
        this.iv_right.setVisibility(View.VISIBLE);
        this.iv_right.setImageResource(R.drawable.btn_search_xml);
        this.iv_right.setOnClickListener(new SearchClickListener(this));
    }
    
    /**
     * The adapter is set on the grid only once; later lists are shown just by notifying, because
     * the adapter reads videoList through the fragment on every call.
     */
    private void updateAdapter() {
        if (this.adapter == null) {
            this.adapter = new VideoListAdapter();
            this.gridView.setAdapter(this.adapter);
        }
        else {
            this.adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    protected View createContentView(final LayoutInflater layoutInflater) {
        return this.rootView = layoutInflater.inflate(R.layout.fragment_video, null);
    }
    
    // Request codes: 11 add collection, 12 cancel collection, 100 first load, 101 refresh, 102 next page
    @Override
    public void handleHttpResult(final int resultCode, final int requestId, final Object result) {
        // Every response, good or bad, first stops the refresh indicator, the loading dialog and
        // the progress view, so none of them is left showing.
        this.finishRefresh();
        this.dismissLoading();
        this.hideProgress();
        // resultCode is 1 on success. Any other value goes to the error handling after the switch.
        if (resultCode == 1) {
            switch (requestId) {
                case 11: {
                    this.collectResult = (HttpResultBaseUploadDomain)result;
                    // The icon changes only on api_status 1 and only from 0 to 1, so a repeated
                    // add leaves it as it is; the two collection-changed flags in AppConstants are
                    // raised as well.
                    if (this.collectResult.api_status == 1 && this.currentVideo != null) {
                        if (this.currentVideo.collection_status == 0) {
                            this.currentVideo.collection_status = 1;
                        }
                        AppConstants.collectionsChanged = true;
                        AppConstants.videoCollectionsChanged = true;
                        this.adapter.notifyDataSetChanged();
                    }
                    // The server's info text is shown whether the change succeeded or not.
                    this.showToast(this.collectResult.info);
                    break;
                }
                // Mirror of case 11: only a status of 1 is turned back to 0.
                case 12: {
                    this.collectResult = (HttpResultBaseUploadDomain)result;
                    if (this.collectResult.api_status == 1 && this.currentVideo != null) {
                        if (this.currentVideo.collection_status == 1) {
                            this.currentVideo.collection_status = 0;
                        }
                        AppConstants.collectionsChanged = true;
                        AppConstants.videoCollectionsChanged = true;
                        this.adapter.notifyDataSetChanged();
                    }
                    this.showToast(this.collectResult.info);
                    break;
                }
                case 100: {
                    this.videoResult = (HttpResultVideoDomain)result;
                    // Without api_status 1 and data, the progress view is switched off and the
                    // server message shown instead of a list.
                    if (this.videoResult.api_status == 1 && this.videoResult.data != null) {
                        this.showVideoList();
                        break;
                    }
                    this.showProgressState(false);
                    this.showToast(this.videoResult.info);
                    break;
                }
                case 101: {
                    this.pageResult = (HttpResultVideoDomain)result;
                    // Only a good refresh replaces videoResult; a failed one keeps the old list
                    // and its paging actions.
                    if (this.pageResult.api_status == 1 && this.pageResult.data != null) {
                        this.videoResult = this.pageResult;
                        this.showVideoList();
                        break;
                    }
                    this.showToast(this.pageResult.info);
                    break;
                }
                case 102: {
                    this.pageResult = (HttpResultVideoDomain)result;
                    if (this.pageResult.api_status == 1 && this.pageResult.data != null) {
                        // Example: with 10 items shown and a page of 10, videoList grows to 20,
                        // and next_page and refresh are copied from the new page so the following
                        // loadMoreData asks for the page after it.
                        if (this.pageResult.data.list != null && this.pageResult.data.list.size() > 0) {
                            this.videoList.addAll(this.pageResult.data.list);
                            // Reassigned because showVideoList may have swapped a null list for a
                            // new one, which is then not videoResult.data.list.
                            this.videoResult.data.list = this.videoList;
                            this.videoResult.data.next_page = this.pageResult.data.next_page;
                            this.videoResult.data.refresh = this.pageResult.data.refresh;
                            this.adapter.notifyDataSetChanged();
                            break;
                        }
                        // An empty or missing page leaves the list and next_page unchanged and
                        // calls onRefreshFinished(false).
                        this.onRefreshFinished(false);
                        break;
                    }
                    // A bad page result marks load-more as failed, the same as a transport failure
                    // below.
                    this.setLoadMoreError(true);
                    this.showToast(this.pageResult.info);
                    break;
                }
                default: {
                    break;
                }
            }
            return;
        }
        // Transport failure: only the first load resets the progress view and only a next page
        // flags load-more; refresh and collection requests get just the shared error handling.
        if (requestId == 100) {
            this.showProgressState(false);
        }
        else if (102 == requestId) {
            this.setLoadMoreError(true);
        }
        UiHelper.handleErrorCode(this.context, resultCode, result);
    }
    
    @Override
    protected void initViews() {
        super.initViews();
        this.initTitle();
        this.gridView.setNumColumns(2);
        this.gridView.setVerticalSpacing(ViewTool.dip2px(this.context, 10.0f));
        this.gridView.setHorizontalSpacing(ViewTool.dip2px(this.context, 10.0f));
        // Each cell is half the screen width less 30dp, with height at a 158:90 ratio; e.g. on a
        // 1080px screen where 30dp is 90px, width is (1080-90)/2 = 495px and height 495*90/158 =
        // 281px after integer division.
        this.itemWidth = (ViewTool.getWidth(this.getActivity()) - ViewTool.dip2px(this.context, 30.0f)) / 2;
        this.itemHeight = this.itemWidth * 90 / 158;
        // This one LayoutParams instance is shared by every cell's video layout in getView.
        this.itemLayoutParams = new LinearLayout.LayoutParams(this.itemWidth, this.itemHeight);
    }
    
    @Override
    protected void loadMoreData() {
        // Assumes a first load has succeeded, since videoResult.data is read without a null check.
        final ActionDomain nextPage = this.videoResult.data.next_page;
        // With no next_page action nothing is requested; the refresh is ended and load-more marked
        // as failed.
        if (nextPage == null) {
            this.finishRefresh();
            this.setLoadMoreError(true);
            return;
        }
        HttpRequester.request(HttpResultVideoDomain.class, nextPage, null, this, 102);
    }
    
    @Override
    protected void refreshData() {
        final ActionDomain refresh = this.videoResult.data.refresh;
        // Without a refresh action the pull-to-refresh ends at once and the list stays as it is.
        if (refresh == null) {
            this.finishRefresh();
            return;
        }
        this.resetLoadingState();
        HttpRequester.request(HttpResultVideoDomain.class, refresh, null, this, 101);
    }
    
    @Override
    protected void onRetry() {
        // The data store is fetched lazily on the first retry and reused after that.
        if (this.commDBDAO == null) {
            this.commDBDAO = AppDataStore.getInstance(this.context);
        }
        // The list URL comes from the locally stored actions under ActionNames.videoListAction; if
        // none is stored the progress view is turned off and nothing is requested.
        this.listAction = this.commDBDAO.getActionByRel(ActionNames.videoListAction);
        if (this.listAction == null) {
            this.showProgressState(false);
            return;
        }
        this.showProgressState(true);
        HttpRequester.request(HttpResultVideoDomain.class, this.listAction, null, this, 100);
    }
    
    /**
     * The first time the fragment becomes visible triggers a single onRetry. firstLoad is cleared
     * first so it never repeats.
     */
    @Override
    public void setUserVisibleHint(final boolean userVisibleHint) {
        if (!userVisibleHint) {
            super.setUserVisibleHint(userVisibleHint);
            return;
        }
        if (this.firstLoad) {
            this.firstLoad = false;
            this.onRetry();
        }
        super.setUserVisibleHint(userVisibleHint);
    }
    
    @Override
    public void onResume() {
        // The flag is cleared before reloading so one change causes a single reload, which starts
        // before super.onResume runs.
        if (AppConstants.videoListLoginChanged) {
            AppConstants.videoListLoginChanged = false;
            this.onRetry();
        }
        super.onResume();
    }
    
    protected void showVideoList() {
        // videoList becomes the same list object as videoResult.data.list unless that is null.
        this.videoList = this.videoResult.data.list;
        // A null list is replaced by an empty one so getCount and getView can rely on it.
        if (this.videoList == null) {
            this.videoList = new ArrayList<VideoDomain>();
        }
        if (this.videoList.size() == 0) {
            // An empty list shows the no-repair-videos placeholder instead of the grid content.
            this.showEmpty("暂无维修视频", -1);
        }
        else {
            this.hideEmpty();
        }
        this.updateAdapter();
    }
    
    /**
     * Renders videoList read through the fragment on each call, so a replaced or appended list
     * appears after notifyDataSetChanged without a new adapter.
     */
    class VideoListAdapter extends BaseAdapter
    {
        @Override
        public int getCount() {
            return VideoFragment.this.videoList.size();
        }
        
        @Override
        public Object getItem(final int position) {
            return VideoFragment.this.videoList.get(position);
        }
        
        @Override
        public long getItemId(final int position) {
            // Ids are positions, so they are not stable across refreshes or appended pages.
            return position;
        }
        
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder;
            // A recycled view without a ViewHolder tag is treated like a missing one and inflated
            // anew.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = VideoFragment.this.inflater.inflate(R.layout.item_gridview_video, null);
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder)convertView.getTag();
            }
            // Positions 0 and 1 are the first row of the two-column grid and get the top divider.
            if (position == 0 || position == 1) {
                holder.topDivider.setVisibility(View.VISIBLE);
            }
            else {
                holder.topDivider.setVisibility(View.GONE);
            }
            // Only the last position gets the bottom divider, so with an even count only the right
            // cell of the last row shows it.
            if (position == VideoFragment.this.videoList.size() - 1) {
                holder.bottomDivider.setVisibility(View.VISIBLE);
            }
            else {
                holder.bottomDivider.setVisibility(View.GONE);
            }
            final VideoDomain video = VideoFragment.this.videoList.get(position);
            // Applies the shared cell size computed in initViews.
            holder.videoLayout.setLayoutParams(VideoFragment.this.itemLayoutParams);
            // A missing thumbnail clears the image so a recycled cell does not keep another
            // video's picture.
            if (video.thumb != null) {
                VideoFragment.this.bitmapUtils.display(holder.thumbView, video.thumb.src);
            } else {
                holder.thumbView.setImageDrawable(null);
            }
            holder.nameView.setText(video.title);
            holder.playNumView.setText(video.play_number);
            holder.timeLengthView.setText(video.time_length);
            // The collection icon is shown only while AppConstants.isLoggedIn is true.
            if (!AppConstants.isLoggedIn) {
                holder.collectionView.setVisibility(View.GONE);
            }
            else {
                holder.collectionView.setVisibility(View.VISIBLE);
                // collection_status 1 shows the collected icon; any other value shows the plain
                // one.
                if (video.collection_status == 1) {
                    holder.collectionView.setBackgroundResource(R.drawable.icon_collect_h);
                }
                else {
                    holder.collectionView.setBackgroundResource(R.drawable.icon_collect_n);
                }
                // A new listener per bind captures this row's video, so a recycled view never acts
                // on its former item.
                holder.collectionView.setOnClickListener(new CollectClickListener(VideoFragment.this, video));
            }
            // The thumbnail likewise gets a fresh play listener for the video now bound.
            holder.thumbView.setOnClickListener(new PlayClickListener(VideoFragment.this, video));
            return convertView;
        }
        
        /**
         * Fields are filled by ViewUtils.inject from their ViewInject ids, once per inflated view,
         * and then reused through the view's tag.
         */
        class ViewHolder
        {
            @ViewInject(R.id.iv_collection)
            ImageView collectionView;
            @ViewInject(R.id.tv_name)
            TextView nameView;
            @ViewInject(R.id.tv_play_num)
            TextView playNumView;
            @ViewInject(R.id.tv_total_time)
            TextView timeLengthView;
            @ViewInject(R.id.iv_video_image)
            ImageView thumbView;
            @ViewInject(R.id.rl_video)
            View videoLayout;
            @ViewInject(R.id.top_div)
            View topDivider;
            @ViewInject(R.id.bottom_div)
            View bottomDivider;
        }
    }
}
