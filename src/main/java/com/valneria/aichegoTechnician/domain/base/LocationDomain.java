/*
 * Location record that keeps every value as a string, including longitude, latitude and radius,
 * along with the city name, city id and address.
 */
package com.valneria.aichegoTechnician.domain.base;

import java.io.Serializable;

/**
 * 经纬度信息
 */
public class LocationDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	/* 日期 */
	public String date;
	/* 时间 */
	public String time;
	/* 定位类型 */
	public String locType;
	/* 经度 */
	public String lontitude;
	/* 纬度 */
	public String latitude;
	/* 半径 */
	public String radius;
	/* 城市名 */
	public String city;
	/* 城市id */
	public String id;
	/* 地址 */
	public String address;

	/**
	 * Kept because declaring the two-argument constructor removes Java's implicit no-argument one.
	 */
	public LocationDomain(){
		
	}
	
	/**
	 * Fills only city and id; date, time, coordinates, radius and address stay null.
	 */
	public LocationDomain(String city, String id) {
		this.city = city;
		this.id = id;
	}

	@Override
	public String toString() {
		// Prints all nine fields; string coordinates print exactly as stored.
		return "LocationDomain [date=" + date + ", time=" + time + ", locType="
				+ locType + ", lontitude=" + lontitude + ", latitude="
				+ latitude + ", radius=" + radius + ", city=" + city + ", id="
				+ id + ", address=" + address + "]";
	}

}
