/*
 * Parcelable creator that rebuilds XAccessPoint objects from a Parcel and allocates XAccessPoint
 * arrays of the requested size.
 */
package com.quararex.sdw.joinwi.bin;

import android.os.Parcel;
import android.os.Parcelable;

final class XAccessPointCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		return new XAccessPoint(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new XAccessPoint[size];
	}
}
