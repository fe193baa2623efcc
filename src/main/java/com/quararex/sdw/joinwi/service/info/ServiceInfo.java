package com.quararex.sdw.joinwi.service.info;

/**
 * Information about the WiFi service's state, held by the list screen.
 */
public class ServiceInfo {
}
