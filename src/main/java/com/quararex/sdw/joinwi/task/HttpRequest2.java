/*
 * Sends one form-encoded HTTP POST through DefaultHttpClient and folds every outcome into a map of
 * "errno" and "content" strings, so callers get a map instead of an exception. addParam collects
 * fields before post, and the two setters shorten the timeouts. release closes a streaming
 * response body and shuts the client down. The client is built on the first post and reused by
 * later posts on the same instance until release clears it. The last response is kept so that
 * release can close it. errno is "0" for status 200, "1" for other statuses, "2" for I/O and other
 * errors, "3" for a socket timeout and "4" for an unknown host.
 */
package com.quararex.sdw.joinwi.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiManager;

import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 
 * 底层链接网络接口
 * 
 */
public final class HttpRequest2 {

    private Context context;
    /**
     * Form fields by name. A repeated name keeps only its last value, and HashMap gives the fields
     * no fixed order.
     */
    private HashMap params = null;
    private DefaultHttpClient client = null;
    private HttpResponse response = null;
    private HttpParams httpParams = null;
    /**
     * A value of 0 means the 30000 ms default is used. The setters below switch the timeouts to
     * 3000 ms.
     */
    private int connectTimeout = 0;
    private int soTimeout = 0;

    public HttpRequest2(Context context) {
        this.context = context;

    }

    /**
     * Post方式请求
     * 
     * @param url 请求地址
     * @return Map 如果errno=0,则请求成功,content为响应内容;否则请求失败,content为错误信息
     */
    public final Map post(String url) {
        List nvps = new ArrayList();
        Map map = new HashMap();

        // 请求参数放入BasicNameValuePair中
        if (null != params) {
            Iterator iter = params.keySet().iterator();
            while (iter.hasNext()) {
                String s = (String) iter.next();
                nvps.add(new BasicNameValuePair(s, (String) params.get(s)));
            }
        }

        LogUtils.info("HttpAsyncTask", "http post request url=" + url + "-params=" + nvps.toString());

        // Timeouts are worked out again on every post, but they reach only a client built in this
        // call. An existing client keeps the params it was created with.
        httpParams = new BasicHttpParams();
        // 设置链接超时和 Socket 超时
        if (connectTimeout > 0)
            HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
        else
            HttpConnectionParams.setConnectionTimeout(httpParams, 30000);

        if (soTimeout > 0)
            HttpConnectionParams.setSoTimeout(httpParams, soTimeout);
        else
            HttpConnectionParams.setSoTimeout(httpParams, 30000);

        HttpClientParams.setRedirecting(httpParams, true); //设置重定向

        try {// 发送Post请求
            HttpPost httppost = new HttpPost(url);

            httppost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));

            if (client == null) {
                client = new DefaultHttpClient(httpParams);

                // A proxy is set only when the system reports a default proxy host and the active
                // network is not an enabled Wi-Fi connection. The choice is made once, when the
                // client is built.
                if (Proxy.getDefaultHost() == null) { // 非联网代理
                } else {
                    WifiManager mWm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    ConnectivityManager mCm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = mCm.getActiveNetworkInfo();

                    boolean isWifi = info != null && info.getType() == ConnectivityManager.TYPE_WIFI
                            && mWm.isWifiEnabled();

                    if (!isWifi) {
                        HttpHost proxy = new HttpHost(Proxy.getDefaultHost(), Proxy.getDefaultPort(), "http");
                        client.getParams().setParameter("http.route.default-proxy", proxy);
                    }
                }
            }

            // Turning off Expect: 100-continue makes the client send the body at once instead of
            // waiting for an interim reply.
            client.getParams().setBooleanParameter("http.protocol.expect-continue", false);
            response = client.execute(httppost);

            // 把响应回来的数据放入map中
            if (null != response) {
                int status = response.getStatusLine().getStatusCode();
                LogUtils.info("HttpAsyncTask", "服务返回码--->" + status);
                if (status == 200) {
                    String strResult = EntityUtils.toString(response.getEntity());
                    map.put("errno", "0");
                    map.put("content", strResult);
                } else {
                    map.put("errno", "1");
                    map.put("content", "服务器返回失败，错误码为:" + status);
                    // The error body is also read into a string, which consumes the entity as in
                    // the success branch.
                    LogUtils.error("HttpAsyncTask", "服务异常--->" + EntityUtils.toString(response.getEntity()));
                }
                LogUtils.info("HttpAsyncTask", "http response map --->" + map);
            }
        } catch (SocketTimeoutException e) {
            map.put("errno", "3");
            map.put("content", e.getMessage());
            e.printStackTrace();
        } catch(UnknownHostException e) {
            map.put("errno", "4");
            map.put("content", e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            map.put("errno", "2");
            map.put("content", e.getMessage());
            e.printStackTrace();
        } catch (Exception e)
        {
            map.put("errno", "2");
            map.put("content", e.getMessage());
            e.printStackTrace();
        }
        return map;
    }

    public final void release() {
        // Does nothing when no client exists. Otherwise it closes a still-streaming body of the
        // last response, shuts down the connection manager and clears client, so the next post
        // builds a new one.
        if (client != null) {
            try {
                if (response != null) {
                    HttpEntity entity = response.getEntity();
                    if (entity.isStreaming()) {
                        InputStream instream = entity.getContent();
                        if (instream != null) {
                            instream.close();
                        }
                    }
                }
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (client.getConnectionManager() != null) {
                client.getConnectionManager().shutdown();
            }
            client = null;
        }
    }

    /**
     * 添加请求时的一般参数
     * 
     * @param key 参数名
     * @param value 参数值
     */
    public final void addParam(String key, String value) {
        // The map is created lazily, so a request with no addParam calls posts an empty form.
        if (params == null) {
            params = new HashMap();
        }
        params.put(key, value);
    }

    /**
     * 设置链接超时
     */
    public final void setConnectTimeout() {
        // This takes effect only if called before the first post on this instance, because later
        // posts reuse the client built with the earlier params.
        connectTimeout = 3000;
    }

    /**
     * 设置Socket 超时时间
     */
    public final void setSoTimeout() {
        soTimeout = 3000;
    }
}
