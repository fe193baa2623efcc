/*
 * Holds one URL entry with its title, note, shared flag and timestamp, and collapses any URL that
 * contains the fixed portal URL literal to exactly that literal, so such entries hold the same
 * string.
 */
package com.quararex.sdw.joinwi.bin;

public final class HomeUrlRecord extends IntegerHolder {
	private String url;
	private String title;
	private String note;
	private boolean shared;
	private Long timestamp;

	public final void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public final void setUrl(String url) {
		this.url = url;
		// A URL that embeds the literal, for example with a query string after it, is stored as
		// the bare literal; null passes through unchanged.
		if ((this.url != null) && (this.url.contains("http://portal.example/welcome.jsp"))) {
			this.url = "http://portal.example/welcome.jsp";
		}
	}

	public final void setShared(boolean shared) {
		this.shared = shared;
	}

	public final boolean isShared() {
		return this.shared;
	}

	public final String getUrl() {
		String furl = this.url;
		if ((this.url != null) && (this.url.contains("http://portal.example/welcome.jsp"))) {
			furl = "http://portal.example/welcome.jsp";
		}
		return furl;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final String getNote() {
		return this.note;
	}

	public final Long getTimestamp() {
		return this.timestamp;
	}
}
