/*
 * Holds a URL split into scheme, host, port, path and query as public string fields, with port
 * kept as text.
 */
package com.quararex.sdw.joinwi.bin;

public final class UrlParts {
  public String scheme;
  public String host;
  public String port;
  public String path;
  public String query;
}
