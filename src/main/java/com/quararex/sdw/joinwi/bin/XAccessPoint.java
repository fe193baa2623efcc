/*
 * Pairs a raw ScanResult with the app's LocalHistory record for the same access point and carries
 * both across a Parcel. writeToParcel writes the ScanResult and then the LocalHistory, and the
 * Parcel constructor reads them back in that order with each type's CREATOR, so the two methods
 * must stay in step. quote is a standalone string helper.
 */
package com.quararex.sdw.joinwi.bin;

import android.net.wifi.ScanResult;
import android.os.Parcel;
import android.os.Parcelable;

public class XAccessPoint implements Parcelable {
  private ScanResult scanResult;
  private LocalHistory localHistory;

  public static final Creator CREATOR = new XAccessPointCreator();

  public int describeContents() {
    return 0;
  }

  /**
   * Both fields must be non-null, and the LocalHistory must have a type set, because its
   * writeToParcel calls type.name().
   */
  public void writeToParcel(Parcel out, int arg1) {
    this.scanResult.writeToParcel(out, arg1);
    this.localHistory.writeToParcel(out, arg1);
  }

  /**
   * Adds a double quote on each side, so quote("Cafe") returns Cafe wrapped in quote characters. A
   * null argument yields the word null inside quotes.
   */
  public static String quote(String str) {
    return '"' + str + '"';
  }

  public XAccessPoint(ScanResult scanResult, LocalHistory testHistory) {
    this.scanResult = scanResult;
    this.localHistory = testHistory;
  }

  public XAccessPoint(Parcel in) {
    scanResult = ScanResult.CREATOR.createFromParcel(in);
    // The cast is needed because LocalHistory.CREATOR is a raw Creator whose createFromParcel
    // returns Object.
    localHistory = (LocalHistory) LocalHistory.CREATOR.createFromParcel(in);
  }

  public ScanResult getScanResult() {
    return this.scanResult;
  }

  public void setLocalHistory(LocalHistory localHistory) {
    this.localHistory = localHistory;
  }

  public LocalHistory getLocalHistory() {
    return this.localHistory;
  }
}
