package com.quararex.sdw.joinwi.bin;

/**
 * What PublishSharePasswordTask sends to share one access point's password.
 */
public final class ShareParams {
	public String wifiName;
	public String mac;
	public String capabilities;
	public String passageWayId;
	public String password;
	/** Longitude. */
	public String locationX;
	/** Latitude. */
	public String locationY;
	public String versionName;
}
