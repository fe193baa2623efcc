/*
 * Holds the pending "url##dir" download requests as a process-wide singleton. enqueue adds entries
 * from any thread, and JsDownloadThread polls them through getQueue. The ConcurrentLinkedQueue
 * lets both sides use it without locking each other.
 */
package com.quararex.sdw.joinwi.webview.secondauth.script.jscache;

import android.content.Context;

import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class JsSaveQueue {
	// JsDownloadThread polls it from its own thread
	private static Queue queue = new ConcurrentLinkedQueue();
	private final static JsSaveQueue instance = new JsSaveQueue();
	private static String tag = JsSaveQueue.class.getSimpleName();
	
	private JsSaveQueue() {
	}
	
	public static JsSaveQueue getInstance() {
		return instance;
	}
	
	/**
	 * Package-private, so only classes in this package read the queue directly.
	 */
	static Queue getQueue() {
		return queue;
	}
	/**
	 * @param srcPathName 以##分割成两部分，前一部为URL，后一部分为保存目录
	 */
	public final synchronized void enqueue(Context mContext, String srcPathName) {
		AuthLogger.getInstance(mContext);
		AuthLogger.logInfo(tag, "add str = " + srcPathName);
		// offer on an unbounded ConcurrentLinkedQueue always succeeds, but a null entry throws
		// NullPointerException.
		queue.offer(srcPathName);
	}
}
