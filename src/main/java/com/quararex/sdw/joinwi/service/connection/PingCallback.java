package com.quararex.sdw.joinwi.service.connection;

/**
 * Called from start() or, after a timeout, from the timer thread.
 */
public interface PingCallback {
	
	/**
	 * 返回网络ping测试的结果
	 * @param result  -1 超时 ；0 失败 ；1 成功
	 */
	public void onResult(int result);
	
	
}
