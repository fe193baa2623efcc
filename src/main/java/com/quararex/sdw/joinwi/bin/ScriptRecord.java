/*
 * Holds one script row: page id, title, path, description, status, creation time, MD5, URL,
 * content, type, flag, code and a count. Every numeric field is boxed Integer or Long, so each
 * reads as null until its setter runs, which lets callers tell an unset value from zero.
 */
package com.quararex.sdw.joinwi.bin;

public final class ScriptRecord extends IntegerHolder {
	private Integer pageId;
	private String title;
	private String path;
	private String description;
	private Integer status;
	private Long createTime;

	/**
	 * Only stored; nothing here computes or verifies this value.
	 */
	private String md5;
	private String url;
	/**
	 * Keeps whatever text is set, with no length limit and no check against md5.
	 */
	private String content;
	private Integer type;
	private Integer flag;
	private String code;

	/**
	 * getCount returns null, not 0, when never set, so unboxing it directly throws
	 * NullPointerException.
	 */
	private Integer count;

	public final String getTitle() {
		return this.title;
	}

	public final void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final Integer getPageId() {
		return this.pageId;
	}

	public final void setPageId(Integer pageId) {
		this.pageId = pageId;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getUrl() {
		return this.url;
	}

	public final void setType(Integer type) {
		this.type = type;
	}

	public final void setMd5(String md5) {
		this.md5 = md5;
	}

	public final Long getCreateTime() {
		return this.createTime;
	}

	public final void setStatus(Integer status) {
		this.status = status;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getMd5() {
		return this.md5;
	}

	public final void setCount(Integer count) {
		this.count = count;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final Integer getType() {
		return this.type;
	}

	public final void setFlag(Integer flag) {
		this.flag = flag;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final Integer getStatus() {
		return this.status;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final Integer getCount() {
		return this.count;
	}

	public final String getContent() {
		return this.content;
	}

	public final String getPath() {
		return this.path;
	}

	public final String getDescription() {
		return this.description;
	}

	public final Integer getFlag() {
		return this.flag;
	}

	public final String getCode() {
		return this.code;
	}
}
