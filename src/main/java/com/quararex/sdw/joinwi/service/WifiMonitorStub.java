/*
 * Service-side decoder for WifiMonitor calls: a subclass such as WifiMonitorImpl supplies the
 * methods, and onTransact reads each incoming Parcel, calls the matching method and writes its
 * result. Each case first checks the interface token, reads arguments in the order
 * WifiMonitorProxy wrote them, then writes the no-exception marker before any return value, the
 * order the proxy's readException and reads expect.
 */
package com.quararex.sdw.joinwi.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Service-side dispatcher. WifiMonitorProxy sends the same TRANSACTION_ codes.
 */
public abstract class WifiMonitorStub extends Binder implements WifiMonitor {
	/**
	 * Same string as WifiMonitorProxy's token; enforceInterface rejects any call whose token
	 * differs.
	 */
	private static final String DESCRIPTOR = "com.quararex.sdw.joinwi.service.WifiMonitor";

	/**
	 * Codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION; the proxy sends these same
	 * constants.
	 */
	static final int TRANSACTION_getAccessPoints = 1;

	static final int TRANSACTION_sendCommand = 2;

	static final int TRANSACTION_getSignalLevel = 3;

	static final int TRANSACTION_setValue = 4;

	static final int TRANSACTION_getWifiState = 5;

	static final int TRANSACTION_reset = 6;

	static final int TRANSACTION_getConnectionState = 7;

	static final int TRANSACTION_setWifiEnabled = 8;

	static final int TRANSACTION_startScan = 9;

	static final int TRANSACTION_registerCallback = 10;

	static final int TRANSACTION_unregisterCallback = 11;

	public WifiMonitorStub() {

		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * In the service's own process queryLocalInterface finds the stub itself, so calls skip
	 * parceling; from another process it yields null and the binder is wrapped in a
	 * WifiMonitorProxy.
	 */
	public static WifiMonitor asInterface(IBinder paramIBinder) {
		if (paramIBinder == null)
			return null;
		IInterface localIInterface = paramIBinder
				.queryLocalInterface(DESCRIPTOR);
		if ((localIInterface != null)
				&& ((localIInterface instanceof WifiMonitor))) {
			return ((WifiMonitor) localIInterface);
		} else {
			return new WifiMonitorProxy(paramIBinder);
		}
	}

	public IBinder asBinder() {
		return this;
	}

	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		boolean result = true;
		switch (code) {
		case TRANSACTION_getAccessPoints: {
			data.enforceInterface(DESCRIPTOR);
			List _result = getAccessPoints();
			reply.writeNoException();
			reply.writeTypedList(_result);
			break;
		}

		case TRANSACTION_sendCommand: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			this.sendCommand(_arg0);
			reply.writeNoException();
			break;
		}
		case TRANSACTION_setValue: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			this.setValue(_arg0);
			reply.writeNoException();
			break;
		}
		case TRANSACTION_reset: {
			data.enforceInterface(DESCRIPTOR);
			this.reset();
			reply.writeNoException();
			break;
		}
		case TRANSACTION_startScan: {
			data.enforceInterface(DESCRIPTOR);
			this.startScan();
			reply.writeNoException();
			break;
		}
		case TRANSACTION_getWifiState: {
			data.enforceInterface(DESCRIPTOR);
			int _result = getWifiState();
			reply.writeNoException();
			reply.writeInt(_result);
			break;
		}
		case TRANSACTION_getSignalLevel: {
			data.enforceInterface(DESCRIPTOR);
			int _result = getSignalLevel();
			reply.writeNoException();
			reply.writeInt(_result);
			break;
		}
		case TRANSACTION_getConnectionState: {
			data.enforceInterface(DESCRIPTOR);
			int _result = getConnectionState();
			reply.writeNoException();
			reply.writeInt(_result);
			break;
		}
		case TRANSACTION_setWifiEnabled: {
			data.enforceInterface(DESCRIPTOR);
			boolean _arg0;
			// Any nonzero int decodes as true, matching the proxy's 1/0 encoding.
			_arg0 = data.readInt() != 0;
			boolean _result = this.setWifiEnabled(_arg0);
			reply.writeNoException();
			reply.writeInt(_result ? 1 : 0);
			break;
		}
		case TRANSACTION_registerCallback: {
			data.enforceInterface(DESCRIPTOR);
			WifiCallback _arg0;
			// A callback from the same process resolves to its original object, one from another
			// process becomes a WifiCallbackProxy, and a null binder becomes null.
			_arg0 = WifiCallbackStub.asInterface(data.readStrongBinder());
			this.registerCallback(_arg0);
			reply.writeNoException();
			break;
		}
		case TRANSACTION_unregisterCallback: {
			data.enforceInterface(DESCRIPTOR);
			WifiCallback _arg0;
			_arg0 = WifiCallbackStub.asInterface(data.readStrongBinder());
			this.unregisterCallback(_arg0);
			reply.writeNoException();
			break;
		}
		// Answers the framework's descriptor query with the interface name.
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			break;
		}
		// Binder's own handler deals with system codes and returns false for unknown ones, telling
		// the caller the transaction was not handled.
		default: {
			result = super.onTransact(code, data, reply, flags);
		}
		}
		return result;
	}

}
