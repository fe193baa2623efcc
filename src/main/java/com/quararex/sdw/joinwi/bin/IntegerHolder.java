/*
 * Serializable base class that gives each subclass one nullable Integer value, which stays null
 * until setValue runs.
 */
package com.quararex.sdw.joinwi.bin;

import java.io.Serializable;

public class IntegerHolder implements Serializable {
  private Integer value;

  public final void setValue(Integer value) {
    this.value = value;
  }

  public final Integer getValue() {
    return value;
  }
}
