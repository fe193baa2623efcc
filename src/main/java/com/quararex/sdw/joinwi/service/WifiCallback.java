package com.quararex.sdw.joinwi.service;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote callback. The Intent may be null and reaches the implementation as null through
 * WifiCallbackStub.
 */
public interface WifiCallback extends IInterface {

	/**
	 * AP扫描返回通用回调方法
	 * 
	 * @param paramInt
	 *            WIFI事件源
	 * @param paramIntent
	 *            返回事件的Intent参数
	 * @throws RemoteException
	 *             an exception occurred during the remote procedure call
	 */
	void onWifiEvent(int paramInt, Intent paramIntent) throws RemoteException;

}
