package com.quararex.sdw.joinwi.http;

import java.io.File;
import java.util.List;

/**
 * Http请求参数配置类
 *
 */
public final class RequestConfig {
	private String url;
	private String scheme;
	private String host;
	private int port;
	private String path;
	private List params;
	private String method = "get";
	private String body;
	private File file;
	/**
	 * Timeouts are in milliseconds; retryCount has no setter, so it stays 0.
	 */
	private int connectTimeout = 3000;
	private int socketTimeout =5000;
	private String charset = "utf-8";
	private int retryCount = 0;

	public final List getParams() {
		return this.params;
	}

	public final void setSocketTimeout(int socketTimeout) {
		this.socketTimeout = socketTimeout;
	}

	public final void setFile(File file) {
		this.file = file;
	}

	public final void setUrl(String url) throws Exception {
		this.url = url;
		int i = url.indexOf(":");
		this.scheme = url.substring(0, i);
		int j = url.indexOf(":", i + 1);
		int e = url.indexOf("/", i + 3);
		if (e >= 0 && j > e) {
			j = -1;
		}

		if (j < 0) {
			if ("http".equalsIgnoreCase(this.scheme)) {
				this.port = 80;
			} else if ("https".equalsIgnoreCase(this.scheme)) {
				this.port = 443;
			} else {
				throw new Exception("unsupported protocal");
			}
			int i1 = url.indexOf("/", i + 3);
			// With no slash after the host, the path is "/".
			if (i1 < 0) {
				this.host = url.substring(i + 3);
				this.path = "/";
				return;
			}
			this.host = url.substring(i + 3, i1);
			this.path = url.substring(i1);
			return;
		}
		this.host = url.substring(i + 3, j);
		int i2 = url.indexOf("/", j);
		if (i2 < 0) {
			// A non-numeric port throws NumberFormatException.
			this.port = Integer.parseInt(url.substring(j + 1));
			this.path = "/";
			return;
		}
		this.port = Integer.parseInt(url.substring(j + 1, i2));
		this.path = url.substring(i2);
		return;
	}

	public final void setParams(List params) {
		this.params = params;
	}

	public final String getBody() {
		return this.body;
	}

	public final void setMethod(String method) {
		this.method = method;
	}

	public final File getFile() {
		return this.file;
	}

	public final void setCharset(String charset) {
		this.charset = charset;
	}

	public final String getUrl() {
		return this.url;
	}

	public final String getScheme() {
		return this.scheme;
	}

	public final String getHost() {
		return this.host;
	}

	public final int getPort() {
		return this.port;
	}

	public final String getPath() {
		return this.path;
	}

	public final String getMethod() {
		return this.method;
	}

	public final int getConnectTimeout() {
		return this.connectTimeout;
	}

	/**
	 * Sets the connect timeout to 5000 ms, up from the 3000 default.
	 */
	public final void resetConnectTimeout() {
		this.connectTimeout = 5000;
	}

	public final int getSocketTimeout() {
		return this.socketTimeout;
	}

	public final String getCharset() {
		return this.charset;
	}

	public final int getRetryCount() {
		return this.retryCount;
	}
}
