/*
 * Keeps statistics for one network, identified by ssid and bssid: start and end counts, stay time,
 * visit count, a starting coordinate, a note and a first-seen time. Values are stored exactly as
 * set; nothing here increments counts or computes stay time, so callers keep the fields
 * consistent.
 */
package com.quararex.sdw.joinwi.bin;

public final class LocationStats extends IntegerHolder {
  private String ssid;
  private String bssid;
  private int startCount;
  private int endCount;
  private int stayTime;
  private int visitCount;
  /**
   * The start latitude and longitude are set separately, so one can read 0.0 while the other is
   * set.
   */
  private double startLatitude;
  private double startLongitude;
  private String note;
  /**
   * Boxed, so it stays null until set, while the int and double fields start at zero. Unboxing
   * getFirstSeen into a long before it is set throws NullPointerException.
   */
  private Long firstSeen;

  public final String getSsid() {
    return this.ssid;
  }

  public final void setStartLatitude(double startLatitude) {
    this.startLatitude = startLatitude;
  }

  public final void setStartCount(int startCount) {
    this.startCount = startCount;
  }

  public final void setFirstSeen(Long firstSeen) {
    this.firstSeen = firstSeen;
  }

  public final void setSsid(String ssid) {
    this.ssid = ssid;
  }

  public final String getBssid() {
    return this.bssid;
  }

  public final void setStartLongitude(double startLongitude) {
    this.startLongitude = startLongitude;
  }

  public final void setEndCount(int endCount) {
    this.endCount = endCount;
  }

  public final void setBssid(String bssid) {
    this.bssid = bssid;
  }

  public final int getStartCount() {
    return startCount;
  }

  public final void setStayTime(int stayTime) {
    this.stayTime = stayTime;
  }

  public final void setNote(String note) {
    this.note = note;
  }

  public final int getEndCount() {
    return endCount;
  }

  public final void setVisitCount(int visitCount) {
    this.visitCount = visitCount;
  }

  public final double getStartLatitude() {
    return startLatitude;
  }

  public final double getStartLongitude() {
    return startLongitude;
  }

  public final int getStayTime() {
    return stayTime;
  }

  public final int getVisitCount() {
    return visitCount;
  }

  public final String getNote() {
    return note;
  }

  public final Long getFirstSeen() {
    return firstSeen;
  }
}
