package com.quararex.sdw.joinwi.http;

import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

/**
 * Static helper: each send call builds its own DefaultHttpClient, while all calls share one string
 * response handler.
 */
public class HttpRequester {

	private static final String TAG = HttpRequester.class.getSimpleName();

	private static ResponseHandler responseHandler = new StringResponseHandler();

	/**
	 * 按请求配置发送GET或POST请求，返回响应字符串；URL为空或请求方式不支持时返回null
	 * 
	 * @param requestConfig
	 * @return
	 */
	public static String send(
			RequestConfig requestConfig) throws ParamException, IOException {
		// A null charset falls back to UTF-8; the same charset also encodes the query parameters.
		String charset = requestConfig.getCharset() == null ? HTTP.UTF_8
				: requestConfig.getCharset();
		Integer connectTimeout = requestConfig.getConnectTimeout();
		Integer socketTimeout = requestConfig.getSocketTimeout();
		int retryCount = requestConfig.getRetryCount();
		String result = null;
		// An empty URL means setUrl was never called, so host and path are unset; this returns
		// null without any network call.
		if (null == requestConfig.getUrl()
				|| "".equals(requestConfig.getUrl())) {
			return result;
		}
		HttpRequestBase httpRequest;
		DefaultHttpClient httpclient = new DefaultHttpClient();
		try {

		HttpParams params = httpclient.getParams();
		params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		params.setParameter(CoreProtocolPNames.USER_AGENT,
				"Mozilla/4.0 (compatible; MSIE 7.0; Win32)");
		// With expect-continue off, POST bodies are sent without waiting for a 100 Continue reply.
		params.setParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
		params.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET,
				(charset == null ? HTTP.UTF_8 : charset));
		if (connectTimeout != null) {
			params.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
					connectTimeout);
		}
		if (socketTimeout != null) {
			params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT,
					socketTimeout);
		}
		// cookie
		params.setParameter(ClientPNames.COOKIE_POLICY,
				CookiePolicy.BROWSER_COMPATIBILITY);

		// 设置重试处理器
		RetryHandler retryHandler = new RetryHandler(retryCount, retryCount);
		// retryCount is both the base count and the cap; with the default 0, a failed request is
		// never retried.
		httpclient.setHttpRequestRetryHandler(retryHandler);

		// Host, port and scheme come from the fields setUrl parsed; the request line carries only
		// path and query.
		HttpHost httpHost = new HttpHost(requestConfig.getHost(),
				requestConfig.getPort(), requestConfig.getScheme());

		// The method check ignores case; any method other than get or post returns null.
		if ("get".equalsIgnoreCase(requestConfig.getMethod())) {
			String path = requestConfig.getPath();
			List params1 = requestConfig.getParams();
			String uri = path;
			if (params1 == null || params1.isEmpty() == true) {
				uri = path;
			} else {
				// Parameters go into the query string for GET and POST alike, e.g. path /a with
				// [json=x] gives /a?json=x.
				uri = requestConfig.getPath() + "?"
						+ URLEncodedUtils.format(params1, charset);
			}
			httpRequest = new HttpGet(uri);
			result = (String) httpclient.execute(httpHost, httpRequest,
					responseHandler);

		} else if ("post".equalsIgnoreCase(requestConfig.getMethod())) {
			String path = requestConfig.getPath();
			List params1 = requestConfig.getParams();
			String uri = path;
			if (params1 == null || params1.isEmpty() == true) {
				uri = path;
			} else {
				uri = requestConfig.getPath() + "?"
						+ URLEncodedUtils.format(params1, charset);
			}
			httpRequest = new HttpPost(uri);
			if (null != requestConfig.getBody() && 
					"".equals(requestConfig.getBody()) && 
					null != requestConfig.getFile()) {
				LogUtils.info(TAG, "bean.getUrl()--->"+requestConfig.getUrl());
				throw new ParamException();
			}
			if (null != requestConfig.getBody()
					&& "".equals(requestConfig.getBody())) {
				StringEntity entity = new StringEntity(
						requestConfig.getBody(), charset);
				// set Content-Type
				entity.setContentType("application/x-www-form-urlencoded");
				((HttpPost) httpRequest).setEntity(entity);
			}
			// A set file must be an existing regular file, or ParamException is thrown; its entity
			// replaces any string body set above.
			if (requestConfig.getFile() != null) {
				String fileInfo = null;
				if (!(requestConfig.getFile().isFile())) {
					fileInfo = requestConfig.getFile().getAbsolutePath();
					LogUtils.info(TAG,
							String.format("请求连接 : %s 传递文件参数[%s]路径异常!",
									requestConfig.getUrl(), fileInfo));
					throw new ParamException();
				} else {
					FileEntity entity = new FileEntity(
							requestConfig.getFile(), "binary/octet-stream");
					((HttpPost) httpRequest).setEntity(entity);
				}
			}
			result = (String) httpclient.execute(httpHost, httpRequest,
					responseHandler);
		} else {
			return null;
		}
		return result;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}
}
