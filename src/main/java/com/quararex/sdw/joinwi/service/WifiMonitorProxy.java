/*
 * Client-side half of WifiMonitor: each method packs its call into a Parcel, sends it over the
 * service's IBinder with the matching WifiMonitorStub transaction code, and unpacks the reply.
 * Every method follows the same steps: obtain request and reply parcels, write the interface token
 * and any arguments, transact, call readException, read any result, and recycle both parcels in a
 * finally block. Writes and reads must keep the order and types of the stub's onTransact, or
 * values are misread.
 */
package com.quararex.sdw.joinwi.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.quararex.sdw.joinwi.bin.XAccessPoint;

import java.util.List;

final class WifiMonitorProxy implements WifiMonitor {
	/**
	 * Binder given by WifiMonitorStub.asInterface when the service runs in another process;
	 * asBinder returns it unchanged.
	 */
	private IBinder remote;

	WifiMonitorProxy(IBinder remote) {
		this.remote = remote;
	}

	public IBinder asBinder() {
		return remote;
	}

	/**
	 * Must equal WifiMonitorStub's descriptor, because the stub's enforceInterface check throws a
	 * SecurityException for a token that differs.
	 */
	private static final String DESCRIPTOR = "com.quararex.sdw.joinwi.service.WifiMonitor";

	public List getAccessPoints() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		List _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// Flags 0 make this a synchronous call that blocks until the service has written its
			// reply.
			remote.transact(WifiMonitorStub.TRANSACTION_getAccessPoints, _data, _reply, 0);
			// Rethrows an exception the stub recorded in the reply; on success it only consumes
			// the no-exception marker.
			_reply.readException();
			// Pairs with the stub's writeTypedList; a null list on the service side, written as
			// length -1, comes back as null.
			_result = _reply.createTypedArrayList(XAccessPoint.CREATOR);
		} finally {
			// Recycling in finally returns both parcels to the pool even when transact or
			// readException throws.
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	public void sendCommand(int networkID) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(networkID);
			remote.transact(WifiMonitorStub.TRANSACTION_sendCommand, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	public int getSignalLevel() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(WifiMonitorStub.TRANSACTION_getSignalLevel, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	public void setValue(int networkID) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(networkID);
			remote.transact(WifiMonitorStub.TRANSACTION_setValue, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	public int getWifiState() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(WifiMonitorStub.TRANSACTION_getWifiState, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	public void reset() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(WifiMonitorStub.TRANSACTION_reset, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}

	}

	public int getConnectionState() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(WifiMonitorStub.TRANSACTION_getConnectionState, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	public boolean setWifiEnabled(boolean enabled) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// The boolean travels as an int, 1 for true and 0 for false; the result in the reply
			// is read as true for any nonzero value.
			_data.writeInt((enabled) ? 1 : 0);
			remote.transact(WifiMonitorStub.TRANSACTION_setWifiEnabled, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	public void startScan() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(WifiMonitorStub.TRANSACTION_startScan, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	public void registerCallback(WifiCallback cb) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// Sends the callback's binder so the service can call back into this process; a null
			// callback goes as a null binder, which the stub turns back into null.
			_data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
			remote.transact(WifiMonitorStub.TRANSACTION_registerCallback, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	public void unregisterCallback(WifiCallback cb) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
			remote.transact(WifiMonitorStub.TRANSACTION_unregisterCallback, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
	
}
