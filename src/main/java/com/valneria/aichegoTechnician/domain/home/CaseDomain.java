/*
 * One case entry, with a title, comment-count text, a date, an id, a thumbnail and a detail
 * action. It also carries list, next_page, refresh and actions, so the same type can hold a page
 * of cases.
 */
package com.valneria.aichegoTechnician.domain.home;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.ImageDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 案例
 */
public class CaseDomain implements Serializable {

	/**
	 * Fixed version id for Java serialization.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 案例名字
	 **/
	public String title;

	/**
	 * 评论数字
	 **/
	public String comment_number_text;

	/**
	 * 案例时间
	 **/
	public String case_date;

	/**
	 * 案例id
	 **/
	public int case_id;

	/**
	 * 案例列表图片
	 **/
	public ImageDomain thumb;

	/**
	 * 案例详情的连接地址
	 **/
	public ActionDomain action;

	/**
	 * 列表数据
	 **/
	public List<CaseDomain> list;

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
	 */
	public List<ActionDomain> actions;

	@Override
	public String toString() {
		// Prints only the entry's own fields; list, next_page, refresh and actions are left out.
		return "CaseDomain [title=" + title + ", comment_number_text="
				+ comment_number_text + ", case_date=" + case_date
				+ ", case_id=" + case_id + ", thumb=" + thumb + ", action="
				+ action + "]";
	}

}
