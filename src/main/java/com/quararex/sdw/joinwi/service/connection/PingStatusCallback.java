package com.quararex.sdw.joinwi.service.connection;

/**
 * Receives the ping result codes that ConnectionStateHandler forwards unchanged.
 */
public interface PingStatusCallback {
	
	/**
	 * 1: connected to the internet
	 * 2: not connected to the internet
	 * 3: connect timeout
	 * 4: wifi not connected
	 */
	public void onPingStatus(int status);
}
