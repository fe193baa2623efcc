package com.quararex.sdw.joinwi.wifi.util;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

/**
 * The cell location is read once in the constructor. A new helper is needed for fresh data.
 */
public final class CellInfoHelper {
	Context context;
	TelephonyManager telephonyManager;
	CellLocation cellLocation;

	public CellInfoHelper(Context context) {
		this.context = context;
		telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
		cellLocation = telephonyManager.getCellLocation();
	}

	/**
	 * Fields stay 0 when there is no cell location or it is neither GSM nor CDMA. For CDMA, cid
	 * holds the base station id and lac the network id. GSM values are -1 when unknown.
	 */
	public final CellInfo getCellInfo() {
		CellInfo cellInfo = new CellInfo(this);
		boolean isGSM = cellLocation != null && cellLocation instanceof GsmCellLocation;
		if (isGSM) {
			GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
			cellInfo.cid = gsmCellLocation.getCid();
			cellInfo.lac = gsmCellLocation.getLac();
		} else {
			boolean isCDMA = cellLocation != null && cellLocation instanceof CdmaCellLocation;
			if (isCDMA) {
				CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
				cellInfo.cid = cdmaCellLocation.getBaseStationId();
				cellInfo.lac = cdmaCellLocation.getNetworkId();
				cellInfo.systemId = cdmaCellLocation.getSystemId();
			}
		}
		return cellInfo;
	}
}
