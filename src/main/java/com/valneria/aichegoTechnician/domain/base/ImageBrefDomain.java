/*
 * Image-plus-text summary of an article: a picture, a short intro, a link action, a title, and
 * browse, comment and like counts. It also holds the publish time, an evening digest and a type.
 * Every counter and time is a display string.
 */
package com.valneria.aichegoTechnician.domain.base;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.ImageDomain;

import java.io.Serializable;

/**
 * 图文简介
 */
public class ImageBrefDomain implements Serializable {
	
	/* 图片信息 */
	public ImageDomain image;
	
	/* 简介 */
	public String bref;
	
	/**
	 * Action run when the summary is tapped; nothing here guards against null.
	 */
	public ActionDomain link;
	/* 标题 */
	public String title;
	/**
	 * Counts are strings, so values such as "100K" pass through as given, and nothing here parses
	 * them.
	 */
	public String browseNum;
	/* 评论数 */
	public String commentNum;
	/* 点赞数Such as 100K */
	public String likeNum;
	/* Such as 01-20,2015 or 刚刚 */
	public String pubTime;
	/* 晚间摘要 */
	public String midnightBref;
	/* 文章类型 */
	public String type;

	/**
	 * Concatenates every field; null values print as "null".
	 */
	@Override
	public String toString() {
		return "ImageBrefDomain [image=" + image + ", bref=" + bref + ", link="
				+ link + ", title=" + title + ", browseNum=" + browseNum
				+ ", commentNum=" + commentNum + ", likeNum=" + likeNum
				+ ", pubTime=" + pubTime + ", midnightBref=" + midnightBref
				+ ", type=" + type + "]";
	}

}
