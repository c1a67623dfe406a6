/*
 * App update notice: a download link, a numeric version and its display string, the release
 * description, and a force-upgrade flag kept as an int.
 */
package com.valneria.aichegoTechnician.domain.base;

import java.io.Serializable;

/**
 * 版本更新实体
 */
public class UpdateAPPDomain implements Serializable {
	
	/**
	 * Fixed version id for Java serialization.
	 */
	private static final long serialVersionUID = 1L;
	/*link string*/
	public String link;
	/*版本号*/
	public int version;
	/*版本号string*/
	public String version_string;
	/*软件描述string*/
	public String update_description;
	/*是否强制升级*/
	public int is_force;
	
	@Override
	public String toString() {
		// Prints all five fields; is_force shows as its raw int.
		return "UpdateAPPDomain [link=" + link + ", version=" + version
				+ ", version_string=" + version_string
				+ ", update_description=" + update_description + ", is_force="
				+ is_force + "]";
	}
	
}
