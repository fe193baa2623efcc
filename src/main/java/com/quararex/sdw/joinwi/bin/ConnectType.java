package com.quararex.sdw.joinwi.bin;

/**
 * define the connect Type for WiFi AP.
 */
public enum ConnectType {
  /**
   * Constants are parceled by name, and setType maps each one to a typeOrder.
   */
  OpenWifi, LocalHistory, NetworkShared, UnknownWifi, SecondAuthentic;
}
