/*
 * Shows the collected repair videos as a swipeable list and lets each one be un-collected. The
 * constructor stores url and runs setupViews, which loads the list with request flag 100.
 * handleHttpResult keeps that result, and showVideoList binds its list to one VideoListAdapter.
 * Each row's delete control gets a CancelCollectListener2 built from the adapter, the video and
 * its position. A flag-12 reply with api_status 1 removes the row at selectedPosition and
 * refreshes the list. Tapping a row starts the video player with that video's play action.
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
import com.valneria.aichegoTechnician.domain.home.VideoDomain;
import com.valneria.aichegoTechnician.domain.http.HttpResultVideoDomain;
import com.valneria.aichegoTechnician.domain.http.base.HttpResultBaseUploadDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseListFragment2;
import com.valneria.aichegoTechnician.ui.acitivty.tabhost.VideoPlayerAcitity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏修车视频
 * 
 */
public class VideoCollectFragment extends BaseListFragment2 implements
		AdapterView.OnItemClickListener {
	/**
	 * Backing list for the adapter; after a load it is the same object as videoResult.data.list.
	 */
	List<VideoDomain> videos;
	VideoListAdapter videoAdapter;
	HttpResultVideoDomain videoResult;
	private HttpResultBaseUploadDomain uploadResult;

	String url = "";

	/**
	 * Holds the row whose cancel-collect reply is pending, or -1 for none; handleHttpResult resets
	 * it after a removal or a failed flag-12 request.
	 */
	int selectedPosition = -1;

	/**
	 * url must be set before setupViews, because its loadData call sends nothing while url is
	 * empty.
	 */
	public VideoCollectFragment(Context context, String url) {
		super(context);
		this.url = url;
		setupViews();
	}

	@Override
	public View createView() {
		rootView = inflater.inflate(R.layout.fragment_profile_collect_video, null);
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
	 * A null list becomes an empty one, and the empty view is toggled by size. The adapter is
	 * created only once and is merely notified on later loads.
	 */
	protected void showVideoList() {
		videos = videoResult.data.list;
		if (videos == null) {
			videos = new ArrayList<VideoDomain>();
		}
		if (videos.size() == 0) {
			showEmptyView("暂未收藏维修视频", -1);
		} else {
			hideEmptyView();
		}

		// 如果Adapter为空
		if (videoAdapter == null) {
			videoAdapter = new VideoListAdapter();
			listView.setAdapter(videoAdapter);
		} else {
			videoAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void loadData() {
		// With an empty url no request is sent and the loading state is left unchanged.
		if (!TextUtils.isEmpty(url)) {
			onLoadStart();
			setLoading(true);
			HttpRequester.request(HttpResultVideoDomain.class,
					url, this, 100);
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
			// Flag 100 answers the list load, and flag 12 answers the cancel-collect request.
			switch (flag) {
			case 100:
				videoResult = (HttpResultVideoDomain) obj;
				// The loading state is cleared whether or not the server reports success; an
				// api_status other than 1 shows the server's info text instead.
				setLoading(false);
				hideProgress();
				if (videoResult != null) {
					if (videoResult.api_status == 1
							&& videoResult.data != null) {
						showVideoList();
					} else {
						showToast(videoResult.info);
					}
				} else {
					showToast("服务器异常");
				}
				break;
			case 12:
				uploadResult = (HttpResultBaseUploadDomain) obj;
				// Example: with videos A, B and C and selectedPosition 2, C is removed and two
				// rows remain. The open swipe menu is then closed and the adapter redraws.
				if (uploadResult.api_status == 1 && selectedPosition != -1) {
					videos.remove(selectedPosition);
					if (videos.size() == 0) {
						showEmptyView("暂未收藏维修视频", -1);
					} else {
						hideEmptyView();
					}
					selectedPosition = -1;
					listView.closeOpenedItem();
					videoAdapter.notifyDataSetChanged();
				}
				showToast(uploadResult.info);
				break;
			}
		} else {
			// Load and cancel failures show a toast, and a failed cancel also clears the pending
			// row. Other flags show the error view and pass the error to UiHelper.
			if (flag == 100) {
				setLoading(false);
				hideProgress();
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A row with a play action opens VideoPlayerAcitity with that action; otherwise the tap
		// does nothing.
		if (videos != null && videos.get(position) != null) {
			ActionDomain actionDomain = ActionKeys.findAction(videos
					.get(position).actions, ActionKeys.VIDEO_PLAY);
			if (actionDomain != null) {
				IntentTool.startActivity(context, VideoPlayerAcitity.class,
						actionDomain);
			}
		}
	}

	/**
	 * Reads videos directly, so getCount follows removals once notifyDataSetChanged is called.
	 */
	class VideoListAdapter extends BaseAdapter {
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			VideoViewHolder holder;
			if (convertView == null || convertView.getTag() == null) {
				holder = new VideoViewHolder();
				convertView = inflater.inflate(
						R.layout.item_listview_video, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (VideoViewHolder) convertView.getTag();
			}

			final VideoDomain videoDomain = videos.get(position);
			// Without a thumbnail the image is cleared, so a recycled row does not keep an earlier
			// video's picture.
			if (videoDomain.thumb != null) {
				imageLoader.display(holder.ivVideoImage, videoDomain.thumb.src);
			} else {
				holder.ivVideoImage.setImageDrawable(null);
			}
			holder.tvName.setText(videoDomain.title);
			holder.tvPlayNum.setText(videoDomain.play_number);
			holder.tvTotalTime.setText(videoDomain.time_length);

			// A new listener is built on each bind so it holds this row's current video and
			// position.
			holder.btnDelete.setOnClickListener(new CancelCollectListener2(
					this, videoDomain, position));

			return convertView;
		}

		class VideoViewHolder {
			@ViewInject(R.id.iv_video_image)
			ImageView ivVideoImage;
			@ViewInject(R.id.tv_name)
			TextView tvName;
			@ViewInject(R.id.tv_play_num)
			TextView tvPlayNum;
			@ViewInject(R.id.tv_total_time)
			TextView tvTotalTime;
			@ViewInject(R.id.delete)
			RelativeLayout btnDelete;
		}
	}
}
