/*
 * Records a key, a string value and a long update time. toString renders all three, passing the
 * time through DateUtils.formatDateTime.
 */
package com.quararex.sdw.joinwi.bin;

import com.quararex.sdw.joinwi.wifi.util.DateUtils;

/**
 * define the Key-Value based entity.
 */
public final class KeyValue extends IntegerHolder {
  private String key;
  private long updateTime;
  private String value2;

  public final String getKey() {
    return this.key;
  }

  public final void setUpdateTime(long updateTime) {
    this.updateTime = updateTime;
  }

  public final void setKey(String key) {
    this.key = key;
  }

  public final String getValue2() {
    return value2;
  }

  /**
   * Overloads the inherited setValue(Integer): a String argument lands in value2 and is read back
   * by getValue2, while getValue still returns the inherited Integer. A bare null argument matches
   * both overloads and does not compile without a cast.
   */
  public final void setValue(String value) {
    this.value2 = value;
  }

  public final long getUpdateTime() {
    return updateTime;
  }

  /**
   * Produces "key:...; value:...; updateTime:...", where a null key or value appears as the text
   * null.
   */
  public final String toString() {
    StringBuffer t_result = new StringBuffer();
    t_result.append("key:").append(this.key).append("; ");
    t_result.append("value:").append(this.value2).append("; ");
    t_result.append("updateTime:").append(DateUtils.formatDateTime(updateTime));
    return t_result.toString();
  }
}
