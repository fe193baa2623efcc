/*
 * Carries one script configuration: the SSID and province and city it applies to, where the script
 * comes from and its MD5, a redirect URL, a type, an update time, a local path, a filter list and
 * several status values. Apart from toString, every member just stores or returns a field, with no
 * validation.
 */
package com.quararex.sdw.joinwi.bin;

public final class ScriptConfig extends IntegerHolder {
	private String ssid;
	private String province;
	private String city;
	private String scriptUrl;
	/**
	 * Stored and returned as given; nothing here computes it or checks it against the script.
	 */
	private String scriptMd5Code;
	private String description;
	private String redirectUrl;
	/**
	 * Primitive fields default to 0 or false until set, while the String fields default to null.
	 */
	private int scriptType;
	/**
	 * A primitive long, so it reads as 0 when unset rather than null.
	 */
	private long updateTime;
	/**
	 * Only stored and printed here; this class does no file access.
	 */
	private String sdCardPath;
	/**
	 * Kept as one String; this class does not split or parse it.
	 */
	private String scriptFilterList;

	/**
	 * The three boolean flags are independent; setting one does not change the others.
	 */
	private boolean downloadScript;

	private boolean validScript;

	private boolean downloadItem;

	/**
	 * needCollect and enabled are int values, not booleans, and this class does not interpret
	 * them.
	 */
	private int needCollect;

	private int enabled;

	public final String getSsid() {
		return this.ssid;
	}

	public final void setScriptType(int scriptType2) {
		this.scriptType = scriptType2;
	}

	public final void setUpdateTime(long updateTime2) {
		this.updateTime = updateTime2;
	}

	public final void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public final void setDownloadScript(boolean downloadScript) {
		this.downloadScript = downloadScript;
	}

	public final String getProvince() {
		return this.province;
	}

	public final void setNeedCollect(int needCollect) {
		this.needCollect = needCollect;
	}

	public final void setProvince(String province) {
		this.province = province;
	}

	public final void setValidScript(boolean validScript) {
		this.validScript = validScript;
	}

	public final String getCity() {
		return this.city;
	}

	public final void setEnabled(int enable) {
		this.enabled = enable;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final void setDownloadItem(boolean downloadItem) {
		this.downloadItem = downloadItem;
	}

	public final String getScriptUrl() {
		return this.scriptUrl;
	}

	public final void setScriptMd5Code(String scriptMd5Code) {
		this.scriptMd5Code = scriptMd5Code;
	}

	public final String getScriptMd5Code() {
		return this.scriptMd5Code;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getDescription() {
		return this.description;
	}

	public final void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public final String getRedirectUrl() {
		return this.redirectUrl;
	}

	public final void setScriptUrl(String scriptUrl) {
		this.scriptUrl = scriptUrl;
	}

	public final int getScriptType() {
		return this.scriptType;
	}

	public final void setSdCardPath(String sdCardPath2) {
		this.sdCardPath = sdCardPath2;
	}

	public final long getUpdateTime() {
		return this.updateTime;
	}

	public final void setScriptFilterList(String scriptFilterList) {
		this.scriptFilterList = scriptFilterList;
	}

	public final boolean isDownloadScript() {
		return this.downloadScript;
	}

	public final boolean isValidScript() {
		return this.validScript;
	}

	public final boolean isDownloadItem() {
		return this.downloadItem;
	}

	public final String getSdCardPath() {
		return this.sdCardPath;
	}

	public final int getNeedCollect() {
		return this.needCollect;
	}

	public final int getEnabled() {
		return this.enabled;
	}

	public final String getScriptFilterList() {
		return this.scriptFilterList;
	}

	@Override
	public final String toString() {
		StringBuffer buffer = new StringBuffer();
		// Builds one semicolon-separated line of label:value pairs covering every field; null
		// strings print as "null" and the int fields print as numbers.
		buffer.append("SSID:").append(this.ssid).append("; province:")
				.append(this.province).append("; city:").append(this.city)
				.append("; scriptURL:").append(this.scriptUrl)
				.append("; scriptMD5Code:").append(this.scriptMd5Code)
				.append("; description:").append(this.description)
				.append("; redirectURL:").append(this.redirectUrl)
				.append("; scriptType:").append(this.scriptType)
				.append("; updateTime:").append(this.updateTime)
				.append("; isDownloadScript:").append(this.downloadScript)
				.append("; isValidScript:").append(this.validScript)
				.append("; isDownloadItem:").append(this.downloadItem)
				.append("; sdCardPath:").append(this.sdCardPath)
				.append("; needCollect:").append(this.needCollect)
				.append("; isEnabled:").append(this.enabled)
				.append("; scriptFilterList:").append(this.scriptFilterList);
		return buffer.toString();
	}
}
