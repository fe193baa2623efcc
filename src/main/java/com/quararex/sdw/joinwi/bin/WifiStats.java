/*
 * Keeps per-network connection statistics identified by ssid and bssid: scan, connect, retry,
 * failure and total counts, the last error text, the last connect time, and average and maximum
 * signal. Each value is stored exactly as set. Nothing here increments counts or derives
 * averageSignal or totalCount from other fields, so callers keep them consistent.
 */
package com.quararex.sdw.joinwi.bin;

public final class WifiStats extends IntegerHolder {
  private String ssid;
  private String bssid;
  private int scanCount;
  private int connectCount;
  /**
   * Null until an error text is set; each set replaces the previous text.
   */
  private String lastError;
  private int retryCount;
  private int failureCount;
  private int totalCount;
  /**
   * Boxed, so it is null until set, while the int and double fields start at zero; unbox it only
   * after a null check.
   */
  private Long lastConnectTime;
  private double averageSignal;
  private double maxSignal;

  public final String getSsid() {
    return ssid;
  }

  public final void setAverageSignal(double averageSignal) {
    this.averageSignal = averageSignal;
  }

  public final void setScanCount(int scanCount) {
    this.scanCount = scanCount;
  }

  public final void setLastConnectTime(Long lastConnectTime) {
    this.lastConnectTime = lastConnectTime;
  }

  public final void setSsid(String ssid) {
    this.ssid = ssid;
  }

  public final String getBssid() {
    return bssid;
  }

  public final void setMaxSignal(double maxSignal) {
    this.maxSignal = maxSignal;
  }

  public final void setConnectCount(int connectCount) {
    this.connectCount = connectCount;
  }

  public final void setBssid(String bssid) {
    this.bssid = bssid;
  }

  public final int getScanCount() {
    return scanCount;
  }

  public final void setRetryCount(int retryCount) {
    this.retryCount = retryCount;
  }

  public final void setLastError(String lastError) {
    this.lastError = lastError;
  }

  public final int getConnectCount() {
    return connectCount;
  }

  public final void setFailureCount(int failureCount) {
    this.failureCount = failureCount;
  }

  public final String getLastError() {
    return lastError;
  }

  public final void setTotalCount(int totalCount) {
    this.totalCount = totalCount;
  }

  public final int getRetryCount() {
    return retryCount;
  }

  public final int getFailureCount() {
    return failureCount;
  }

  public final Long getLastConnectTime() {
    return lastConnectTime;
  }

  public final double getAverageSignal() {
    return averageSignal;
  }

  public final double getMaxSignal() {
    return maxSignal;
  }

  public final int getTotalCount() {
    return totalCount;
  }
}
