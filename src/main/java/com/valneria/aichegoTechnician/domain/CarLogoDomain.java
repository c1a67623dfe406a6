/*
 * Holds one entry of the car-model picker: a logo image id, a display name, an index letter and a
 * type flag. The type flag marks the entry as either a list item or a section header.
 */
package com.valneria.aichegoTechnician.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 车型图标，用于车型选择
 * 
 */
public class CarLogoDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	public int logoPath;// 图片的id
	public String carName;// 车型的名字
	// logo检索用
	public String firstChar;
	/**
	 * 车型的版本，item和定位section用
	 */
	public int type;
	/**
	 * type defaults to 0, so an entry counts as ITEM until type is set to SECTION.
	 */
	public static final int ITEM=0;
	public static final int SECTION=1;
	/**
	 * 车型对应的版本
	 */
    public List<CarTypeDomain> carTypeDomainList;
	/**
	 * Sets only logoPath and carName; firstChar and carTypeDomainList stay null and type stays 0
	 * (ITEM).
	 */
	public CarLogoDomain(int logoPath, String carName) {
		super();
		this.logoPath = logoPath;
		this.carName = carName;
	}

}
