/*
 * Tracks one named sync job: start, end and sync times, a retry count, an update time, an expiry
 * time and a version. Every field except name is a boxed Long, so unset values read as null.
 */
package com.quararex.sdw.joinwi.bin;

public final class SyncRecord extends IntegerHolder {
	private String name;
	private Long startTime;
	private Long endTime;
	private Long syncTime;
	/**
	 * Null until set, so a caller that adds to it must handle null first.
	 */
	private Long retryCount;
	private Long updateTime;
	private Long expireTime;

	/**
	 * The only field with a starting value, so getVersion returns 0 rather than null on a fresh
	 * instance.
	 */
	private Long version = 0L;

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return this.name;
	}

	public final void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public final Long getStartTime() {
		return this.startTime;
	}

	public final void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public final Long getEndTime() {
		return this.endTime;
	}

	public final void setSyncTime(Long syncTime) {
		this.syncTime = syncTime;
	}

	public final Long getSyncTime() {
		return this.syncTime;
	}

	public final void setRetryCount(Long retryCount) {
		this.retryCount = retryCount;
	}

	public final Long getRetryCount() {
		return this.retryCount;
	}

	public final void setVersion(Long version) {
		this.version = version;
	}

	public final Long getVersion() {
		return this.version;
	}

	public final void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	public final Long getUpdateTime() {
		return this.updateTime;
	}

	public final void setExpireTime(Long expireTime) {
		this.expireTime = expireTime;
	}

	public final Long getExpireTime() {
		return this.expireTime;
	}
}
