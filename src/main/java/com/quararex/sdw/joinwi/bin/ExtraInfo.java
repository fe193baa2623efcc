/*
 * Extends LocationInfo with a note and a source string, both null until set.
 */
package com.quararex.sdw.joinwi.bin;

public final class ExtraInfo extends LocationInfo {
  private String note;
  private String source;

  public final String getNote() {
    return note;
  }

  public final void setNote(String note) {
    this.note = note;
  }

  public final String getSource() {
    return source;
  }

  public final void setSource(String source) {
    this.source = source;
  }
}
