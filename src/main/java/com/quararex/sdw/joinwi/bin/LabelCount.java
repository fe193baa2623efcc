/*
 * Holds a label with an int count and a long timestamp, both starting at zero; values are stored
 * as set and nothing here counts.
 */
package com.quararex.sdw.joinwi.bin;

public final class LabelCount extends IntegerHolder {
  private String label;
  private int count;
  private long timestamp;

  public final String getLabel() {
    return this.label;
  }

  public final void setLabel(String label) {
    this.label = label;
  }

  public final void setCount(int count) {
    this.count = count;
  }

  public final void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public final int getCount() {
    return count;
  }

  public final long getTimestamp() {
    return timestamp;
  }
}
