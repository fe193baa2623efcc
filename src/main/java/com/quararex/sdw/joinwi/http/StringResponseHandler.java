package com.quararex.sdw.joinwi.http;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Http请求响应字符串Handler
 *
 */
final class StringResponseHandler implements ResponseHandler{

	/**
	 * 入口，解析response对象
	 * @param response
	 * @return 解析后的字符串
	 */
	public final Object handleResponse(HttpResponse response) throws IOException {
		// Returns null when there is no entity; the status code is not checked, so error pages
		// also come back as text.
		String result = null;
		HttpEntity entity = response.getEntity();  
        if (entity != null) { 
        	// Decodes with the charset from Content-Type, or with UTF-8 when none is declared.
        	String charset = EntityUtils.getContentCharSet(entity);
        	charset = (charset == null? HTTP.UTF_8:EntityUtils.getContentCharSet(entity));
			result = new String(EntityUtils.toByteArray(entity),charset);
			return result;
        }  
		return result;
	}
}
