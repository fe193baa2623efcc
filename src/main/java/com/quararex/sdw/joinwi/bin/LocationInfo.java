/*
 * Holds a named place with its code, phone, address, latitude and longitude, region and remark.
 * Coordinates are doubles that start at 0.0 and the strings start null. The class is not final,
 * and ExtraInfo extends it.
 */
package com.quararex.sdw.joinwi.bin;

public class LocationInfo extends IntegerHolder {
  private String name;
  private String code;
  private String phone;
  private String address;
  private double latitude;
  private double longitude;
  private String region;
  private String remark;

  /**
   * Latitude and longitude have separate setters, so a holder can carry one coordinate while the
   * other still reads 0.0.
   */
  public final void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public final void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  public final String getName() {
    return name;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final String getCode() {
    return code;
  }

  public final void setCode(String code) {
    this.code = code;
  }

  public final String getPhone() {
    return phone;
  }

  public final void setPhone(String phone) {
    this.phone = phone;
  }

  public final String getAddress() {
    return address;
  }

  public final void setAddress(String address) {
    this.address = address;
  }

  public final double getLatitude() {
    return latitude;
  }

  /**
   * The zoneCode argument is stored as region and read back by getRegion.
   */
  public final void setRegion(String zoneCode) {
    this.region = zoneCode;
  }

  public final double getLongitude() {
    return longitude;
  }

  public final void setRemark(String remark) {
    this.remark = remark;
  }

  public final String getRegion() {
    return region;
  }

  public final String getRemark() {
    return remark;
  }
}
