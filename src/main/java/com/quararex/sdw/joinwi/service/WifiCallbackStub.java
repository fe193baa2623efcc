/*
 * Receiving side of the WifiCallback binder interface: a subclass implements onWifiEvent, and
 * onTransact decodes incoming transaction 1 into that call. asInterface lets a sender use the
 * callback object directly when it lives in the same process and otherwise wraps the binder in a
 * WifiCallbackProxy.
 */
package com.quararex.sdw.joinwi.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class WifiCallbackStub extends Binder implements WifiCallback {
	private static final String DESCRIPTOR = "com.quararex.sdw.joinwi.service.WifiCallback";
	static final int TRANSACTION_onWifiEvent = 1;
	public WifiCallbackStub() {
		attachInterface(this, DESCRIPTOR);
	}

	public static WifiCallback asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if ((iin != null) && (iin instanceof WifiCallback)) {
			return (WifiCallback) iin;
		}
		return new WifiCallbackProxy(obj);
	}

	public IBinder asBinder() {
		return this;
	}

	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case TRANSACTION_onWifiEvent:
			data.enforceInterface(DESCRIPTOR);
			int paramInt = data.readInt();
			Intent paramIntent = null;
			// A 0 here marks a null Intent; any other value means an Intent follows in the parcel.
			if (data.readInt() != 0)
				paramIntent = (Intent) Intent.CREATOR.createFromParcel(data);
			onWifiEvent(paramInt, paramIntent);
			// The Intent is written back after the call, behind a presence flag, so the reply
			// carries it as the callback left it.
			if (paramIntent != null) {
				reply.writeInt(TRANSACTION_onWifiEvent);
				paramIntent.writeToParcel(reply, TRANSACTION_onWifiEvent);
			} else {
				reply.writeInt(0);
			}
			return true;

		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
		}
		return super.onTransact(code, data, reply, flags);
	}

}
