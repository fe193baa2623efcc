/*
 * Mutable record for one place. It holds text fields for its name, contact, region, category and
 * description, latitude and longitude kept as strings, and a checked flag, on top of what
 * IntegerHolder holds. Setters store values as given, with no checks.
 */
package com.quararex.sdw.joinwi.adapter;

import com.quararex.sdw.joinwi.bin.IntegerHolder;

public final class PlaceItem extends IntegerHolder {
	
	private String name;
	
	/**
	 * Starts false until setChecked is called.
	 */
	private boolean checked  = false;

	private String address;
	
	private String phone;
	
	private String city;
	
	private String category;
	
	private String province;

	private String district;
	
	/**
	 * Stored as text with no parsing or range check, so code that needs a number must convert it.
	 */
	private String latitude;
	
	private String longitude;

	private String description;
	

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getAddress() {
		return address;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public String getPhone() {
		return phone;
	}
	
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public String getCity() {
		return city;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public String getCategory() {
		return category;
	}
	
	public void setCategory(String category) {
		this.category = category;
	}
	
	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}
	
	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isChecked() {
		return checked;
	}

}
