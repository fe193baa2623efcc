/*
 * Describes one WiFi access point as the app knows it: identity (SSID, MAC, network id), a
 * security code, signal level, connect type, stored credentials, location and sharing state.
 * Instances come from the empty constructor, from a ScanResult, or from a Parcel through CREATOR.
 * writeToParcel and the Parcel constructor must keep the same field order and types, because
 * fields are read back by position. The security codes 0 NONE, 1 WEP, 2 PSK and 3 EAP are shared
 * by getSecurityType, the ScanResult constructor and toString. setType keeps typeOrder in step
 * with the connect type.
 */
package com.quararex.sdw.joinwi.bin;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.Parcel;
import android.os.Parcelable;
import com.quararex.sdw.joinwi.wifi.util.DateUtils;

/**
 * entity for local history.
 */
public class LocalHistory extends IntegerHolder implements Parcelable {
  private String ssid; // ssid
  private String mac;
  /**
   * Starts at -1 until a network id is set, and it is parceled as is.
   */
  private int networkId = -1;
  /**
   * Holds 0 to 3 in the shown code. setSecurity accepts any int, and toString then leaves out the
   * security entry for values outside 0 to 3.
   */
  private int security; // security type
  private int rssi; // signal strength
  private ConnectType type;
  /**
   * Sort rank that setType derives from type. It stays 0 until setType or setTypeOrder runs.
   */
  private int typeOrder = 0; // type order
  private boolean hiddenSSID; // Whether the SSID is hidden
  private String mobile;
  private String account;
  private String password; // password
  /**
   * connectTime, longitude, latitude, createTime and updateTime start at zero rather than null
   * because writeToParcel unboxes them. Setting any of them to null makes writeToParcel throw a
   * NullPointerException.
   */
  private Long connectTime = Long.valueOf(0);
  private Double longitude = Double.valueOf(0);
  private Double latitude = Double.valueOf(0);
  private String location;
  private String wifiDesc;
  /**
   * Defaults to 1. Here it is only stored, parceled and printed; nothing in this class uses it to
   * pick a key.
   */
  private int wepTxKeyIndex = 1;
  private boolean local; // Whether the local wifi
  private String expressLoginScriptUrl;
  // "E" is checked by isEapAuth()
  private String authFlag;
  private String coordinates;
  private int poiType;
  private String scriptCode;
  private Long createTime = 0L; // Creation time
  private Long updateTime = 0L; // Update time
  private boolean pwdInfoValid;
  private int pwdToServer;
  private boolean submitToServer;
  private int share = 0;
  private String msg;
  private int mergeApNum;
  private String provinceName;
  private String provinceCode;
  private String sharedIMEI; // Network shared IMEI
  private String sharedIMSI; // Network shared IMSI
  private boolean shared = false;// Whether the network is shared
  private String locationType;
  private double distance;
  /** The connect type an AP had before it was grouped as connected. */
  private ConnectType originalType;
  private String districtName;
  private String districtCode;
  private String parentCode;
  private String bdCode;
  private String bdName;
  private String tel;
  private int passageWayId = 1; // passage way the server gave with a shared password

  /**
   * Raw Creator backed by LocalHistoryCreator, whose createFromParcel returns Object, so callers
   * must cast the result, as XAccessPoint does.
   */
  public static final Creator CREATOR = new LocalHistoryCreator();

  /**
   * Returns 0 because none of the written fields is a file descriptor.
   */
  public int describeContents() {
    return 0;
  }

  /**
   * Writes fields by position: booleans become 1 or 0, type goes as its enum name, and boxed
   * numbers are unboxed. type must be non-null because type.name() is called, and the boxed time
   * and coordinate fields must be non-null. originalType and passageWayId are not written, so a
   * copy read back has originalType null and passageWayId 1. Any new field must be added at the
   * same position in the Parcel constructor.
   */
  public void writeToParcel(Parcel out, int arg1) {
    out.writeString(ssid);
    out.writeString(mac);
    out.writeInt(networkId);
    out.writeInt(security);
    out.writeInt(rssi);
    out.writeString(type.name());
    out.writeInt(hiddenSSID ? 1 : 0);
    out.writeString(mobile);
    out.writeInt(typeOrder);
    out.writeString(account);
    out.writeString(password);
    out.writeLong(connectTime);
    out.writeDouble(longitude);
    out.writeDouble(latitude);
    out.writeString(location);
    out.writeString(wifiDesc);
    out.writeInt(wepTxKeyIndex);
    out.writeInt(local ? 1 : 0);
    out.writeString(expressLoginScriptUrl);
    out.writeString(authFlag);
    out.writeString(coordinates);
    out.writeInt(poiType);
    out.writeString(scriptCode);
    out.writeLong(createTime);
    out.writeLong(updateTime);
    out.writeInt(this.pwdInfoValid ? 1 : 0);
    out.writeInt(pwdToServer);
    out.writeInt(submitToServer ? 1 : 0);
    out.writeInt(share);
    out.writeString(msg);
    out.writeInt(mergeApNum);
    out.writeString(provinceName);
    out.writeString(provinceCode);
    out.writeString(sharedIMEI);
    out.writeString(sharedIMSI);
    out.writeInt(shared ? 1 : 0);
    out.writeString(locationType);
    out.writeDouble(distance);
    out.writeString(districtName);
    out.writeString(districtCode);
    out.writeString(parentCode);
    out.writeString(bdCode);
    out.writeString(bdName);
    out.writeString(tel);
  }

  /**
   * Leaves every field at its declared default, including a null type, so setType must run before
   * writeToParcel.
   */
  public LocalHistory() {
  }

  /**
   * Maps a saved configuration to a security code, testing in priority order: WPA_PSK gives 2,
   * then WPA_EAP or IEEE8021X gives 3, then a non-null WEP key at wepTxKeyIndex gives 1, and
   * anything else gives 0. For example, a config that allows both WPA_PSK and WPA_EAP returns 2.
   * wepTxKeyIndex must be a valid index into wepKeys, or the array access throws.
   */
  public static int getSecurityType(WifiConfiguration config) {
    int result = 0;
    // find the security type
    if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
      result = 2;
    } else if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
        || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
      result = 3;
    } else if (config.wepKeys[config.wepTxKeyIndex] != null) {
      result = 1;
    }
    return result;
  }

  /**
   * Builds an instance from a scan: it copies SSID, stores BSSID as mac and level as rssi, and
   * derives security by substring tests on capabilities, checking WEP, then PSK, then EAP. For
   * example, "[WPA2-PSK-CCMP][ESS]" gives 2, "[WPA2-EAP-CCMP][ESS]" gives 3, and a string with
   * none of the three gives 0. type stays null, so setType is needed before parceling.
   */
  public LocalHistory(ScanResult scanResult) {
    ssid = scanResult.SSID;
    security = 0;
    if (scanResult.capabilities.contains("WEP")) {
      security = 1;
    } else if (scanResult.capabilities.contains("PSK")) {
      security = 2;
    } else if (scanResult.capabilities.contains("EAP")) {
      security = 3;
    }
    mac = scanResult.BSSID;
    rssi = scanResult.level;
  }

  // reads the fields in the order written by writeToParcel
  public LocalHistory(Parcel in) {
    ssid = in.readString();
    mac = in.readString();
    networkId = in.readInt();
    security = in.readInt();
    rssi = in.readInt();
    // valueOf throws IllegalArgumentException if the string is not a ConnectType name. type is
    // assigned directly rather than through setType, so typeOrder comes from the parcel and is not
    // recomputed.
    type = ConnectType.valueOf(in.readString());
    hiddenSSID = in.readInt() != 0;
    mobile = in.readString();
    typeOrder = in.readInt();
    account = in.readString();
    password = in.readString();
    connectTime = in.readLong();
    longitude = in.readDouble();
    latitude = in.readDouble();
    location = in.readString();
    wifiDesc = in.readString();
    wepTxKeyIndex = in.readInt();
    local = in.readInt() != 0;
    expressLoginScriptUrl = in.readString();
    authFlag = in.readString();
    coordinates = in.readString();
    poiType = in.readInt();
    scriptCode = in.readString();
    createTime = in.readLong();
    updateTime = in.readLong();
    pwdInfoValid = in.readInt() != 0;
    pwdToServer = in.readInt();
    submitToServer = in.readInt() != 0;
    share = in.readInt();
    msg = in.readString();
    mergeApNum = in.readInt();
    provinceName = in.readString();
    provinceCode = in.readString();
    sharedIMEI = in.readString();
    sharedIMSI = in.readString();
    shared = in.readInt() != 0;
    locationType = in.readString();
    distance = in.readDouble();
    districtName = in.readString();
    districtCode = in.readString();
    parentCode = in.readString();
    bdCode = in.readString();
    bdName = in.readString();
    tel = in.readString();
  }

  public boolean isPwdInfoValid() {
    return this.pwdInfoValid;
  }

  public void setPwdInfoValid(boolean pwdInfoValid) {
    this.pwdInfoValid = pwdInfoValid;
  }

  public boolean isSubmitToServer() {
    return this.submitToServer;
  }

  public void setSubmitToServer(boolean submitToServer) {
    this.submitToServer = submitToServer;
  }

  public Long getUpdateTime() {
    return this.updateTime;
  }

  public void setUpdateTime(Long updateTime) {
    this.updateTime = updateTime;
  }

  public Long getConnectTime() {
    return this.connectTime;
  }

  public void setConnectTime(Long connectTime) {
    this.connectTime = connectTime;
  }

  public int getTypeOrder() {
    return this.typeOrder;
  }

  public void setTypeOrder(int typeOrder) {
    this.typeOrder = typeOrder;
  }

  public String getWifiDesc() {
    return this.wifiDesc;
  }

  public void setWifiDesc(String wifiDesc) {
    this.wifiDesc = wifiDesc;
  }

  public String getSsid() {
    return this.ssid;
  }

  public void setSsid(String ssid) {
    this.ssid = ssid;
  }

  public String getMac() {
    return this.mac;
  }

  public void setMac(String mac) {
    this.mac = mac;
  }

  public int getNetworkId() {
    return this.networkId;
  }

  public void setNetworkId(int networkId) {
    this.networkId = networkId;
  }

  public int getSecurity() {
    return this.security;
  }

  public void setSecurity(int security) {
    this.security = security;
  }

  public int getRssi() {
    return this.rssi;
  }

  public void setRssi(int rssi) {
    this.rssi = rssi;
  }

  public ConnectType getType() {
    return this.type;
  }

  public String getCoordinates() {
    return this.coordinates;
  }

  public void setCoordinates(String coordinates) {
    this.coordinates = coordinates;
  }

  public int getPoiType() {
    return this.poiType;
  }

  public void setPoiType(int poiType) {
    this.poiType = poiType;
  }

  /**
   * Sets typeOrder from type, then stores type: UnknownWifi gives 1, SecondAuthentic 2, OpenWifi
   * 3, NetworkShared 4 and LocalHistory 5. For example, setType(ConnectType.OpenWifi) leaves
   * typeOrder at 3. A null type matches no branch, so typeOrder keeps its previous value while
   * type becomes null. A later setTypeOrder call can still override the rank.
   */
  public void setType(ConnectType type) {
    if (ConnectType.UnknownWifi.equals(type))
      this.typeOrder = 1;
    else if (ConnectType.LocalHistory.equals(type))
      this.typeOrder = 5;
    else if (ConnectType.NetworkShared.equals(type))
      this.typeOrder = 4;
    else if (ConnectType.OpenWifi.equals(type))
      this.typeOrder = 3;
    else if (ConnectType.SecondAuthentic.equals(type)) {
      this.typeOrder = 2;
    }
    this.type = type;
  }

  public boolean isHiddenSSID() {
    return this.hiddenSSID;
  }

  public void setHiddenSSID(boolean hiddenSSID) {
    this.hiddenSSID = hiddenSSID;
  }

  public String getExpressLoginScriptUrl() {
    return this.expressLoginScriptUrl;
  }

  public void setExpressLoginScriptUrl(String expressLoginScriptUrl) {
    this.expressLoginScriptUrl = expressLoginScriptUrl;
  }

  public String getAuthFlag() {
    return this.authFlag;
  }

  public void setAuthFlag(String authFlag) {
    this.authFlag = authFlag;
  }

  /**
   * True only when authFlag is "E" in either case. A null flag, as on a freshly built or
   * scan-built instance, gives false.
   */
  public boolean isEapAuth() {
    return this.authFlag == null ? false : this.authFlag.equalsIgnoreCase("E");
  }

  public String getMobile() {
    return this.mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public String getAccount() {
    return this.account;
  }

  public void setAccount(String account) {
    this.account = account;
  }

  public String getPassword() {
    return this.password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getScriptCode() {
    return this.scriptCode;
  }

  public void setScriptCode(String scriptCode) {
    this.scriptCode = scriptCode;
  }

  public Double getLongitude() {
    return this.longitude;
  }

  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  public Double getLatitude() {
    return this.latitude;
  }

  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public String getLocation() {
    return this.location;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public int getWepTxKeyIndex() {
    return this.wepTxKeyIndex;
  }

  public void setWepTxKeyIndex(int wepTxKeyIndex) {
    this.wepTxKeyIndex = wepTxKeyIndex;
  }

  public boolean isLocal() {
    return this.local;
  }

  public String getSharedIMEI() {
    return this.sharedIMEI;
  }

  public void setSharedIMEI(String sharedIMEI) {
    this.sharedIMEI = sharedIMEI;
  }

  public String getSharedIMSI() {
    return this.sharedIMSI;
  }

  public void setSharedIMSI(String sharedIMSI) {
    this.sharedIMSI = sharedIMSI;
  }

  public boolean isShared() {
    return this.shared;
  }

  /**
   * Sets the flag read by isShared; it is separate from the int share field set by setShare.
   */
  public void setShared(boolean isShared) {
    this.shared = isShared;
  }

  public void setLocal(boolean local) {
    this.local = local;
  }

  public Long getCreateTime() {
    return this.createTime;
  }

  public void setCreateTime(Long createTime) {
    this.createTime = createTime;
  }

  public int getPwdToServer() {
    return this.pwdToServer;
  }

  public void setPwdToServer(int pwdToServer) {
    this.pwdToServer = pwdToServer;
  }

  public int getShare() {
    return this.share;
  }

  public void setShare(int share) {
    this.share = share;
  }

  public String getMsg() {
    return this.msg;
  }

  /**
   * Stores into tel, not msg; tel is the last field parceled and printed.
   */
  public void setMsgTel(String tel) {
    this.tel = tel;
  }

  public void setPassageWayId(int passageWayId) {
    this.passageWayId = passageWayId;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public int getMergeApNum() {
    return this.mergeApNum;
  }

  public void setMergeApNum(int mergeApNum) {
    this.mergeApNum = mergeApNum;
  }

  public String getProvinceName() {
    return this.provinceName;
  }

  public void setProvinceName(String provinceName) {
    this.provinceName = provinceName;
  }

  public String getProvinceCode() {
    return this.provinceCode;
  }

  public void setProvinceCode(String provinceCode) {
    this.provinceCode = provinceCode;
  }

  public String getLocationType() {
    return this.locationType;
  }

  public void setLocationType(String locationType) {
    this.locationType = locationType;
  }

  /**
   * Builds one "name:value; " line covering every field except originalType and passageWayId.
   * password, sharedIMEI and sharedIMSI print as *** when set and as null otherwise, so their
   * contents do not appear. security prints as NONE, WEP, PSK or EAP for codes 0 to 3 and is left
   * out otherwise. createTime and updateTime go through DateUtils.formatDateTime, while
   * connectTime prints as a raw number.
   */
  public String toString() {
    StringBuffer result = new StringBuffer();
    result.append("SSID:").append(this.ssid).append("; ");
    result.append("mac:").append(this.mac).append("; ");
    result.append("networkId:").append(this.networkId).append("; ");
    if (this.security == 0)
      result.append("security:NONE").append("; ");
    else if (this.security == 1)
      result.append("security:WEP").append("; ");
    else if (this.security == 2)
      result.append("security:PSK").append("; ");
    else if (this.security == 3) {
      result.append("security:EAP").append("; ");
    }
    result.append("type:").append(this.type).append("; ");
    result.append("rssi:").append(this.rssi).append("; ");
    result.append("typeOrder:").append(this.typeOrder).append("; ");
    result.append("msg:").append(this.msg).append("; ");
    result.append("wepTxKeyIndex:").append(this.wepTxKeyIndex).append("; ");
    result.append("password:").append(this.password == null ? "null" : "***").append("; ");
    result.append("SharedIMEI:").append(this.sharedIMEI == null ? "null" : "***").append("; ");
    result.append("SharedIMSI:").append(this.sharedIMSI == null ? "null" : "***").append("; ");
    result.append("longitude:").append(this.longitude).append("; ");
    result.append("latitude:").append(this.latitude).append("; ");
    result.append("scriptCode:").append(this.scriptCode).append("; ");
    result.append("hiddenSSID:").append(this.hiddenSSID).append("; ");
    result.append("expressLoginScriptUrl:").append(this.expressLoginScriptUrl).append("; ");
    result.append("authFlag:").append(this.authFlag).append("; ");
    result.append("mergeApNum:").append(this.mergeApNum).append("; ");
    result.append("provinceName:").append(this.provinceName).append("; ");
    result.append("provinceCode:").append(this.provinceCode).append("; ");
    result.append("share:").append(this.share).append("; ");
    result.append("pwdInfoValid:").append(this.pwdInfoValid).append("; ");
    result.append("pwdToServer:").append(this.pwdToServer).append("; ");
    result.append("createtime:").append(DateUtils.formatDateTime(createTime)).append("; ");
    result.append("updatetime:").append(DateUtils.formatDateTime(updateTime)).append("; ");
    result.append("submitToServer:").append(this.submitToServer).append("; ");
    result.append("mobile:").append(this.mobile).append("; ");
    result.append("account:").append(this.account).append("; ");
    result.append("isLocal:").append(this.local).append("; ");
    result.append("poitype:").append(this.poiType).append("; ");
    result.append("coordinates:").append(this.coordinates).append("; ");
    result.append("connecttime:").append(this.connectTime).append("; ");
    result.append("location:").append(this.location).append("; ");
    result.append("wifiDesc:").append(this.wifiDesc).append("; ");
    result.append("isShared:").append(this.shared).append("; ");
    result.append("locationType:").append(this.locationType).append("; ");
    result.append("distance:").append(this.distance).append("; ");
    result.append("districtName:").append(this.districtName).append("; ");
    result.append("districtCode:").append(this.districtCode).append("; ");
    result.append("parentCode:").append(this.parentCode).append("; ");
    result.append("BDCode:").append(this.bdCode).append("; ");
    result.append("BDName:").append(this.bdName).append("; ");
    result.append("tel:").append(this.tel);
    return result.toString();
  }

  public ConnectType getOriginalType() {
    return this.originalType;
  }

  public void setOriginalType(ConnectType originalType) {
    this.originalType = originalType;
  }

  public double getDistance() {
    return distance;
  }

  public void setDistance(double distance) {
    this.distance = distance;
  }

  public String getDistrictCode() {
    return this.districtCode;
  }

  public void setDistrictCode(String districtCode) {
    this.districtCode = districtCode;
  }

  public String getBdCode() {
    return this.bdCode;
  }

  public void setBdCode(String code) {
    this.bdCode = code;
  }

  public String getBdName() {
    return this.bdName;
  }

  public void setBdName(String name) {
    this.bdName = name;
  }
}
