package com.quararex.sdw.joinwi.wifi.util;

public final class CellInfo {
    final CellInfoHelper helper;

    /** 基站ID：GSM为CID，CDMA为基站ID。 */
    public int cid;

    /** GSM为LAC，CDMA为网络ID。 */
    public int lac;

    /** CDMA基站信息，系统ID。 */
    public int systemId;

    /** 基站信息备用字段。 */
    public int spareValue;

    /**
     * Everything starts at 0. getCellInfo leaves these values when the cell type is unrecognised.
     */
    public CellInfo(CellInfoHelper helper) {
        this.helper = helper;
        this.cid = 0;
        this.lac = 0;
        this.systemId = 0;
        this.spareValue = 0;
    }
}
