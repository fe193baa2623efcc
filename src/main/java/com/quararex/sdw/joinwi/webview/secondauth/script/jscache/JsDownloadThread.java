/*
 * Drains JsSaveQueue on a background thread. Each entry has the form "url##dir". The script is
 * fetched by HTTP POST and written into dir, unless its file name contains a skip keyword or the
 * file already exists. The loop keeps polling until requestStop has been called and the queue is
 * empty.
 */
package com.quararex.sdw.joinwi.webview.secondauth.script.jscache;

import android.content.Context;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class JsDownloadThread extends Thread {

	private Context context;
	public JsDownloadThread(Context mContext) {
		context = mContext;
	}
	
	private static String tag = JsDownloadThread.class.getSimpleName();
	private volatile boolean stopRequested = false;
	/**
	 * Matched as substrings of the file name, so "jquery-1.min.js" is skipped.
	 */
	private static String[] skipKeywords = {
		"jquery",
		"dwr",	
	};
	
	private boolean needsDownload(String js) {
		boolean need = false;
		
		for (int i = 0; i < skipKeywords.length; i++) {
			if (js.indexOf(skipKeywords[i]) >= 0) {
				LogUtils.warn(tag, js + " needn't download.");
				return need;
			}
		}		
		
		need = true;
		
		AuthLogger.getInstance(context);
		AuthLogger.logInfo(tag, js + " need download.");
		
		return need;
	}
	
	private boolean saveJsFile(String srcPathName) {
		boolean flag = false;
		// For example, "host/path/app.js##cache/js/" gives the url "host/path/app.js", the dirPath
		// "cache/js/" and the name "app.js". dirPath is joined to the name with no separator, so
		// it must end with one.
		String [] srcPath = srcPathName.split("##");		
		
		String url = srcPath[0];
		String dirPath = srcPath [1];
		String jsFileName = url.substring(url.lastIndexOf("/")+1, url.length());
		
		AuthLogger.getInstance(context);
		AuthLogger.logInfo(tag, "saveJsFile " + "url : " + url + "; dirPath : " + dirPath + "; jsName : " + jsFileName);

		if (needsDownload(jsFileName)) {
			File jsFile = new File(dirPath + jsFileName);
			// An existing file is kept as it is and never refreshed.
			if (jsFile.exists()) {
				LogUtils.warn(tag,jsFileName + " is exists.");
			} else {
				HttpPost post = new HttpPost(url);
				DefaultHttpClient client = new DefaultHttpClient();

				try {
					HttpResponse response = client.execute(post);
					AuthLogger.getInstance(context);
					AuthLogger.logInfo(tag, "response StatusCode : "
							+ response.getStatusLine().getStatusCode());
					// Only a 200 response with an entity is saved and returns true. Every other
					// outcome returns false.
					if (response.getStatusLine().getStatusCode() == 200) {
						if (response.getEntity() == null) {

						} else {
							String res = EntityUtils.toString(response
									.getEntity());

							AuthLogger.getInstance(context);
							AuthLogger.logInfo(tag, "length() = "+res.length());
							
							File mFile = new File(dirPath);
							mFile.mkdirs();
							File file = new File(dirPath + jsFileName);
							file.createNewFile();
							FileOutputStream fop = new FileOutputStream(file);
							try {
								// getBytes uses the platform default charset to encode the
								// downloaded text.
								fop.write(res.getBytes());
							} finally {
								fop.close();
							}

							LogUtils.warn(tag, jsFileName + " download save success.");
							flag = true;
						}
					}
				} catch (ClientProtocolException e) {
					AuthLogger.getInstance(context);
					AuthLogger.logError(tag, "saveJsFile ： " + e.getMessage());
					e.printStackTrace();
				} catch (IOException e) {
					AuthLogger.getInstance(context);
					AuthLogger.logError(tag, "saveJsFile ： " + e.getMessage());
					e.printStackTrace();
				} finally {
					// Runs on success and on failure alike, releasing the client's connections for
					// this request.
					client.getConnectionManager().shutdown();
				}
			}
		}
		return flag;
	}
	
	/**
	 * stopRequested is volatile so that run sees the change. The thread ends only after the queue
	 * has been emptied.
	 */
	public final void requestStop() {
		AuthLogger.getInstance(context);
		AuthLogger.logInfo(tag, "flag = true");
		stopRequested = true;
	}
	
	@Override
	public void run() {
		boolean noStr = true;
		// The outer loop checks the stop flag and the inner loop drains the queue. When the queue
		// is empty, the inner loop exits and polling starts again at once.
		while (true) {
			String srcPathName;
			if (stopRequested) {
				// After a stop request, the thread exits only if the queue is empty. Otherwise it
				// makes one more drain pass and checks again.
				if (JsSaveQueue.getInstance().getQueue().size() > 0) {
					AuthLogger.getInstance(context);
					AuthLogger.logError(tag, "queue is not empty!");
					noStr = false;
				} else {
					AuthLogger.getInstance(context);
					AuthLogger.logError(tag, "queue is empty!");
					noStr = true;
				}
				if (noStr) {
					AuthLogger.getInstance(context);
					AuthLogger.logError(tag, "Save Thread is break!");
					break;
				}
			}
			
			while (true) {
				srcPathName = (String) JsSaveQueue.getInstance().getQueue().poll();
				if (!TextUtils.isEmpty(srcPathName)) {
					saveJsFile(srcPathName);
				} else {
					break;
				}
			}
		}
	}
}
