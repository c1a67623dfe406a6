/*
 * Shows one tab of search results as a list of repair videos, with a feedback prompt as the last
 * row and a second prompt under the empty message. setVideoData seeds the list and its paging
 * links. loadMoreData and refreshData send requests tagged 102 and 101, and handleHttpResult
 * appends to or replaces videoList and keeps the newest links. VideoAdapter reads videoList on
 * every call, so each change ends in showResults or notifyDataSetChanged. Tapping a row opens its
 * video_play action, and tapping a prompt asks the hosting SearchActivity to open feedback.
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
import com.valneria.aichegoTechnician.domain.home.VideoDomain;
import com.valneria.aichegoTechnician.domain.http.HttpResultSearchDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseListFragment;
import com.gogotown.app.sdk.domain.ActionDomain;

import java.util.List;

/**
 * 
 * 类: SearchVideoFragment <br>
 * 描述: 搜索-视频<br>
 */

public class SearchVideoFragment extends BaseListFragment {

	/**
	 * Created on the first non-empty result and afterwards only notified.
	 */
	private VideoAdapter videoAdapter;
	/**
	 * Appended to by load-more and replaced by refresh or setVideoData; the adapter reads it
	 * directly.
	 */
	public List<VideoDomain> videoList;
	HttpResultSearchDomain searchResult;
	/**
	 * Paging links taken from the latest data; a null link means the matching load sends no
	 * request.
	 */
	ActionDomain next_page, refresh;
	/**
	 * Single shared footer row with no tag, so getView never reuses it for a video row.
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
	 * 加入底部相关反馈
	 */
	private void addFeedbackFooter() {
		// Inflated without a parent because VideoAdapter returns it as the last row.
		feedbackFooter = inflater.inflate(R.layout.include_feekback_footer, null);
		TextView footer = (TextView) feedbackFooter.findViewById(R.id.tv_feekback);
		footer.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		footer.getPaint().setAntiAlias(true);
		footer.setOnClickListener(new VideoFeedbackClickListener(this));
		// 空结果时, 空白提示下也有一份反馈提示
		ViewGroup emptyLayout = (ViewGroup) emptyView.getParent();
		// attachToRoot false gives the view emptyLayout's layout params, and addView then attaches
		// it.
		emptyLayout.addView(inflater.inflate(R.layout.include_feekback_footer, emptyLayout, false));
		TextView emptyFooter = (TextView) emptyLayout.findViewById(R.id.tv_feekback);
		emptyFooter.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		emptyFooter.setOnClickListener(new VideoFeedbackClickListener(this));
	}

	protected void showResults() {
		// Null or empty shows the empty message. getCount returns 0 then, so notifying clears any
		// rows left from before.
		if (videoList == null || videoList.size() == 0) {
			showEmpty("抱歉,没有找到相应维修视频", R.drawable.icon_not_found);
			if (videoAdapter != null) {
				videoAdapter.notifyDataSetChanged();
			}
		} else {
			hideEmpty();
			// Attached once; later data changes only notify.
			if (videoAdapter == null) {
				videoAdapter = new VideoAdapter();
				listView.setAdapter(videoAdapter);
			} else {
				videoAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 
	 * 方法: setVideoData <br>
	 * 描述: 设置信息 <br>
	 * 参数: @param domain <br>
	 * 返回类型: void
	 */
	public void setVideoData(VideoDomain domain) {
		// A null domain changes nothing.
		if (domain != null) {
			refresh = domain.refresh;
			next_page = domain.next_page;
			if (videoList != null) {
				// The previous list is cleared before videoList is pointed at domain.list.
				videoList.clear();
			}
			videoList = domain.list;
			resetLoadingState();
			showResults();
		}
	}

	@Override
	protected void loadMoreData() {
		// No next page link: no request is sent, the refresh is finished, and load-more is marked
		// as an error.
		if (next_page == null) {
			finishRefresh();// 刷新完毕
			setLoadMoreError(true);
		} else {
			// Request id 102 selects the append branch in handleHttpResult.
			HttpRequester.request(HttpResultSearchDomain.class, next_page, null, this, 102);
		}
	}

	@Override
	protected void refreshData() {
		if (refresh == null) {
			finishRefresh();
		} else {
			resetLoadingState();
			// Request id 101 selects the replace branch.
			HttpRequester.request(HttpResultSearchDomain.class, refresh, null, this, 101);
		}
	}

	@Override
	protected void onRetry() {

	}

	@Override
	public void handleHttpResult(int resultCode, int requestId, Object result) {
		// Both calls run for every callback before the result is read.
		finishRefresh();// 刷新完毕
		dismissLoading();// 隐藏加载
		if (resultCode == 1) {
			switch (requestId) {

			// A non-empty page is appended and its links replace the old ones. An empty page ends
			// load-more, and a null result shows a server error toast.
			case 102:
				searchResult = (HttpResultSearchDomain) result;
				if (searchResult != null) {
					if (searchResult.api_status == 1 && searchResult.data != null) {
						if (searchResult.data.video_result != null && (searchResult.data.video_result.list != null) && (searchResult.data.video_result.list.size() > 0)) {
							videoList.addAll(searchResult.data.video_result.list);
							refresh = searchResult.data.video_result.refresh;
							next_page = searchResult.data.video_result.next_page;
							videoAdapter.notifyDataSetChanged();
						} else {
							onRefreshFinished(false);
						}

					} else {
						showToast(searchResult.info + "");
					}
				} else {
					showToast("服务器异常");
				}
				break;

			// A refresh swaps in the response list and links, then showResults picks the empty
			// view or the rows. A missing video_result leaves all unchanged.
			case 101:
				searchResult = (HttpResultSearchDomain) result;
				if (searchResult.api_status == 1 && searchResult.data != null) {
					if (searchResult.data.video_result != null) {
						videoList = searchResult.data.video_result.list;
						refresh = searchResult.data.video_result.refresh;
						next_page = searchResult.data.video_result.next_page;
						showResults();
					}
				} else {
					showToast(searchResult.info + "");
				}
				break;
			}
		} else {
			// A failed refresh only shows a toast, and a failed load-more also sets the load-more
			// error. Other ids set that error and go to UiHelper.handleErrorCode.
			if (101 == requestId) {
				showToast("服务器异常");
			} else if (102 == requestId) {
				setLoadMoreError(true);
				showToast("服务器异常");
			} else {
				setLoadMoreError(true);
				UiHelper.handleErrorCode(context, resultCode, result);
			}
		}
	}

	class VideoAdapter extends BaseAdapter {
		// 所属页面, 供条目点击监听使用
		final SearchVideoFragment fragment = SearchVideoFragment.this;

		@Override
		public int getCount() {
			if (videoList == null || videoList.size() == 0) {
				return 0;
			} else {
				// One more than the list size for the feedback footer; for example, 2 videos give
				// 3 rows.
				return videoList.size() + 1;
			}
		}

		@Override
		public Object getItem(int position) {
			// The footer position has no video and returns null.
			if (position < videoList.size()) {
				return videoList.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The footer is returned as is and never bound.
			if (position == videoList.size()) {
				return feedbackFooter;
			}
			VideoViewHolder viewHolder;
			// An untagged recycled view, such as the footer, is replaced by a new inflated row
			// with an injected holder.
			if ((convertView == null) || (convertView.getTag() == null)) {
				convertView = inflater.inflate(R.layout.item_listview_video, null);
				viewHolder = new VideoViewHolder();
				ViewUtils.inject(viewHolder, convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (VideoViewHolder) convertView.getTag();
			}
			VideoDomain domain = videoList.get(position);
			if (domain.thumb != null) {
				bitmapUtils.display(viewHolder.coverImage, domain.thumb.src);
			} else {
				// Without a thumb, the image is cleared so a recycled row does not keep another
				// video's cover.
				viewHolder.coverImage.setImageDrawable(null);
			}
			viewHolder.nameText.setText(domain.title);
			viewHolder.playCountText.setText(domain.play_number);
			viewHolder.durationText.setText(domain.time_length);
			// A new listener on each bind ties the recycled row to its current video.
			convertView.setOnClickListener(new VideoItemClickListener(this, domain));
			return convertView;
		}

		/**
		 * ViewUtils.inject binds these fields from the annotated ids.
		 */
		class VideoViewHolder {
			@ViewInject(R.id.iv_video_image)
			ImageView coverImage;
			@ViewInject(R.id.tv_name)
			TextView nameText;
			@ViewInject(R.id.tv_play_num)
			TextView playCountText;
			@ViewInject(R.id.tv_total_time)
			TextView durationText;
		}
	}
}
