/*
 * Carries one comment for display: the author's avatar and nickname, a star rating, time text, the
 * body and the source text. It also holds three optional actions, and any non-null action makes
 * the comment row clickable.
 */
package com.valneria.aichegoTechnician.domain.base;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.ImageDomain;

import java.io.Serializable;

/**
 * 我发表的评论
 */
public class CommentDomain implements Serializable {

	/**
	 * Fixed version id, so serialized comments stay readable while the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/* 评论id */
	public int comment_id;
	/* 用户头像 */
	public ImageDomain head_img;
	/* 用户昵称 */
	public String nickname;
	/* 评论星级 */
	public int star_level;
	/* 评论时间 */
	public String time_text;
	/* 评论内容 */
	public String content;
	/* 源评论 */
	public String source_content;

	// 以下action都可以为空，如果不为空，表示这条评论可点击，跳到相关的页面
	public ActionDomain action;
	/**
	 * Optional, like action above; null means no jump.
	 */
	public ActionDomain case_comment_list;
	public ActionDomain case_detail;

	@Override
	public String toString() {
		// Builds a debug string by plain concatenation, so null fields print as "null";
		// case_comment_list and case_detail are not included.
		return "CommentDomain [comment_id=" + comment_id + ", head_img="
				+ head_img + ", nickname=" + nickname + ", star_level="
				+ star_level + ", time_text=" + time_text + ", content="
				+ content + ", source_content=" + source_content + ", action="
				+ action + "]";
	}
}
