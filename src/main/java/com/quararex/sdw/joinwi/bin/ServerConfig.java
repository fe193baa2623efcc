/*
 * Holds server connection settings (host, API key, version, region and endpoint) as plain strings
 * that start null. It implements Serializable directly instead of extending IntegerHolder, so it
 * carries no inherited Integer value.
 */
package com.quararex.sdw.joinwi.bin;

import java.io.Serializable;

public final class ServerConfig implements Serializable {
  private String host;
  private String apiKey;
  private String version;
  private String region;
  private String endpoint;

  public final String getHost() {
    return host;
  }

  public final void setHost(String host) {
    this.host = host;
  }

  public final String getApiKey() {
    return apiKey;
  }

  public final void setApiKey(String apiKey) {
    this.apiKey = apiKey;
  }

  public final String getVersion() {
    return version;
  }

  public final void setVersion(String version) {
    this.version = version;
  }

  public final String getEndpoint() {
    return endpoint;
  }

  public final void setEndpoint(String endpoint) {
    this.endpoint = endpoint;
  }

  public final String getRegion() {
    return region;
  }

  public final void setRegion(String region) {
    this.region = region;
  }
}
