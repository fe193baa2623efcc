/*
 * Describes one access point: SSID, MAC, position, province, city and district codes, an archive
 * path, page info, script checksums, a creation time and several int codes. Besides plain getters
 * and setters it offers resetCoordinate and a toString that lists every field and adds a formatted
 * date when createTime is set.
 */
package com.quararex.sdw.joinwi.bin;

import com.quararex.sdw.joinwi.wifi.util.DateUtils;

public final class XAccessPoint2 extends IntegerHolder {
	private String ssid;
	/**
	 * md5, zipPath and pageInfoList start as empty strings, while the other String fields start as
	 * null.
	 */
	private String md5 = "";
	private String mac;
	/**
	 * Latitude and longitude are primitive doubles, so an unset position reads as 0.0, not null.
	 */
	private double latitude;
	private double longitude;
	private String provinceName;
	private String provinceCode;
	private String zipPath = "";
	private String pageInfoList = "";
	private String scriptMd5;
	private long createTime;
	/**
	 * fileType, scriptModule, uploadType and type are int codes stored without any range check.
	 */
	private int fileType;
	private int scriptModule;
	private String cityCode;
	private String districtCode;
	/**
	 * Has no setter; only resetCoordinate writes it and only toString reads it.
	 */
	private int coordinate;

	private int uploadType;
	private int type = 0;

	public final String getMac() {
		return this.mac;
	}

	public final void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public final void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public final void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * Stored as given, with no format check on the MAC string.
	 */
	public final void setMac(String mac) {
		this.mac = mac;
	}

	public final String getMd5() {
		return this.md5;
	}

	public final void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public final void setScriptModule(int scriptModule) {
		this.scriptModule = scriptModule;
	}

	public final void setMd5(String md5) {
		this.md5 = md5;
	}

	public final String getSsid() {
		return this.ssid;
	}

	public final void setUploadType(int uploadType) {
		this.uploadType = uploadType;
	}

	public final void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public final double getLongitude() {
		return this.longitude;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public final double getLatitude() {
		return this.latitude;
	}

	public final void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public final String getProvinceName() {
		return this.provinceName;
	}

	public final void setZipPath(String zipPath) {
		this.zipPath = zipPath;
	}

	public final String getProvinceCode() {
		return this.provinceCode;
	}

	public final void setPageInfoList(String pageInfoList) {
		this.pageInfoList = pageInfoList;
	}

	public final String getZipPath() {
		return this.zipPath;
	}

	public final void setScriptMd5(String scriptMd5) {
		this.scriptMd5 = scriptMd5;
	}

	public final long getCreateTime() {
		return this.createTime;
	}

	public final void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public final int getFileType() {
		return this.fileType;
	}

	public final void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}

	public final String getPageInfoList() {
		return this.pageInfoList;
	}

	public final String getScriptMd5() {
		return this.scriptMd5;
	}

	public final int getScriptModule() {
		return this.scriptModule;
	}

	public final String getCityCode() {
		return this.cityCode;
	}

	public final String getDistrictCode() {
		return this.districtCode;
	}

	/**
	 * Sets coordinate back to 0, which is also its initial value.
	 */
	public final void resetCoordinate() {
		this.coordinate = 0;
	}

	public final int getUploadType() {
		return this.uploadType;
	}

	public final int getType() {
		return this.type;
	}

	@Override
	public final String toString() {
		StringBuffer strBuff = new StringBuffer();
		// Null strings print as "null" and the doubles in Java's default form, so an unset
		// position shows 0.0.
		strBuff.append("SSID:").append(this.ssid).append("; MAC:").append(this.mac).append("; longitude:")
				.append(this.longitude).append("; latitude:").append(this.latitude).append("; provinceName:")
				.append(this.provinceName).append("; provinceCode:").append(this.provinceCode).append("; zipPath:")
				.append(this.zipPath).append("; md5:").append(this.md5).append("; fileType:").append(this.fileType)
				.append("; pageInfoList:").append(this.pageInfoList).append("; ScriptMd5:").append(this.scriptMd5)
				.append("; ScriptModule:").append(this.scriptModule).append("; cityCode:").append(this.cityCode)
				.append("; districtCode:").append(this.districtCode).append("; coordinate:").append(this.coordinate)
				.append("; ScriptMd5:").append(this.scriptMd5).append("; ScriptModule:").append(this.scriptModule)
				.append("; cityCode:").append(this.cityCode).append("; districtCode:").append(this.districtCode)
				.append("; uploadType:").append(this.uploadType).append("; type:").append(this.type);
		// createTime1 is the raw long; createTime2, formatted by DateUtils.formatDateTime, follows
		// only for a non-zero value, so a createTime of 0 yields only "createTime1:0".
		strBuff.append("; createTime1:").append(this.createTime);
		if (this.createTime != 0) {
			strBuff.append("; createTime2:").append(
					DateUtils.formatDateTime(this.createTime));
		}
		return strBuff.toString();
	}

}
