/*
 * One quick-entry menu item, holding a type, an icon type, a display name, the action to run, an
 * int selected flag and an id. Everything is public and set directly by whoever fills it.
 */
package com.valneria.aichegoTechnician.domain.base;

import com.gogotown.app.sdk.domain.ActionDomain;

import java.io.Serializable;

/**
 * 快速入口
 */
public class MenueDomain implements Serializable {

	/**
	 * Fixed version id for Java serialization.
	 */
	private static final long serialVersionUID = 1L;

	/*
	 * 类型 Such as TST
	 */
	public String type;

	/*
	 * 图标地址 Such as TST
	 */
	public String urltype;

	/*
	 * 名称
	 */
	public String name;

	/*
	 * 动作数据
	 */
	public ActionDomain action;

	/*
	 * 选中状态
	 */
	public int actived;

	/*
	 * 快速入口id
	 */
	public int id;

	/**
	 * Prints every field, with action rendered by its own toString.
	 */
	@Override
	public String toString() {
		return "MenueDomain [type=" + type + ", urltype=" + urltype + ", name="
				+ name + ", action=" + action + ", actived=" + actived
				+ ", id=" + id + "]";
	}

}
