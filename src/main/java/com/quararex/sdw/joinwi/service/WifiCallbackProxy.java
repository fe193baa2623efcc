package com.quararex.sdw.joinwi.service;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of WifiCallback over a remote IBinder. The call writes the token, the event, a 0/1
 * flag and the Intent, sends code 1 and blocks until the reply arrives.
 */
final class WifiCallbackProxy implements WifiCallback {
	private IBinder remote;

	WifiCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	public IBinder asBinder() {
		return remote;
	}

	/**
	 * Must equal the descriptor in WifiCallbackStub, which the receiver checks with
	 * enforceInterface.
	 */
	private static final String DESCRIPTOR = "com.quararex.sdw.joinwi.service.WifiCallback";

	public void onWifiEvent(int event, Intent intent) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(event);
			// A leading 0 stands for a null Intent, 1 for an Intent that follows.
			if (intent != null) {
				_data.writeInt(1);
				intent.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			remote.transact(WifiCallbackStub.TRANSACTION_onWifiEvent, _data, _reply, 0);
			// The stub writes no exception header; it sends the Intent back behind a 1 flag.
			if (_reply.readInt() != 0) {
				intent.readFromParcel(_reply);
			}
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
