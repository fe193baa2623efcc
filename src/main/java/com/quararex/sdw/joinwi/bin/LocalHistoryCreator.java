/*
 * Rebuilds LocalHistory objects from a Parcel by calling the Parcel constructor, and creates
 * LocalHistory arrays of the requested size.
 */
package com.quararex.sdw.joinwi.bin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * creator for the LocalHistory's parcelable.
 */
final class LocalHistoryCreator implements Parcelable.Creator {
  public final Object createFromParcel(Parcel in) {
    return new LocalHistory(in);
  }

  public final Object[] newArray(int size) {
    return new LocalHistory[size];
  }
}
