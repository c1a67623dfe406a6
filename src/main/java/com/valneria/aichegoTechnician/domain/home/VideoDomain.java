/*
 * One video entry, holding play count and length as display strings, a title, an id, a collection
 * status, and actions to collect, play or uncollect. It also carries list, next_page, refresh and
 * actions, so the same type can hold a page of videos.
 */
package com.valneria.aichegoTechnician.domain.home;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.ImageDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 视频内容
 */
public class VideoDomain implements Serializable {

	/**
	 * Fixed version id for Java serialization.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 视频列表图片
	 **/
	public ImageDomain thumb;
	/**
	 * 播放次数
	 **/
	public String play_number;
	/**
	 * 时长
	 **/
	public String time_length;
	/**
	 * 视频名字
	 **/
	public String title;
	/**
	 * 视频id
	 **/
	public int video_id;

	/**
	 * 收藏状态
	 **/
	public int collection_status;

	/**
	 * 收藏动作
	 **/
	public ActionDomain add_collection;

	/**
	 * 播放动作
	 **/
	public ActionDomain video_play;

	/**
	 * 取消收藏动作
	 **/
	public ActionDomain cancel_collection;

	/**
	 * 列表数据
	 **/
	public List<VideoDomain> list;

	/**
	 * 下一页的数据
	 **/
	public ActionDomain next_page;

	/**
	 * 刷新数据
	 **/
	public ActionDomain refresh;

	/**
	 * 多个动作
	 **/
	public List<ActionDomain> actions;

	/**
	 * Includes the three per-video actions along with next_page and refresh.
	 */
	@Override
	public String toString() {
		// list and actions are not printed, so a page prints without its child videos.
		return "VideoDomain [thumb=" + thumb + ", play_number=" + play_number
				+ ", time_length=" + time_length + ", title=" + title
				+ ", video_id=" + video_id + ", collection_status="
				+ collection_status + ", add_collection=" + add_collection
				+ ", video_play=" + video_play + ", cancel_collection="
				+ cancel_collection + ", next_page=" + next_page + ", refresh="
				+ refresh + "]";
	}

}
