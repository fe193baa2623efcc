/*
 * Shows the nearby Wi-Fi access points in a pull-to-refresh list and drives connecting,
 * disconnecting, network adding and a WLAN balance check from it. Scan results enter through the
 * static helpers into apList. Each later change edits a snapshot copy whose entries are the same
 * objects as in apList, and posts that copy to the handler as message 4100. The shared state is
 * apList, selectedAp, pendingWhat, refreshing and the static index counters. The Wi-Fi service is
 * bound in onResume and unbound in onPause, and most calls to it are skipped while wifiService is
 * null.
 */
package com.quararex.sdw.joinwi.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.dialog.ActivationDialog;
import com.quararex.sdw.joinwi.adapter.ReWifiListAdapter;
import com.quararex.sdw.joinwi.bin.ConnectType;
import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.cache.WifiHistoryCache;
import com.quararex.sdw.joinwi.listview.WifiListView;
import com.quararex.sdw.joinwi.service.WifiCallbackStub;
import com.quararex.sdw.joinwi.service.WifiMonitor;
import com.quararex.sdw.joinwi.service.WifiService;
import com.quararex.sdw.joinwi.service.connection.NetworkPinger;
import com.quararex.sdw.joinwi.service.info.ServiceInfo;
import com.quararex.sdw.joinwi.task.UpdateUrlTask;
import com.quararex.sdw.joinwi.ui.dialog.ProvinceCallback;
import com.quararex.sdw.joinwi.ui.dialog.PskConfirmDialog;
import com.quararex.sdw.joinwi.ui.dialog.WepJoinDialog;
import com.quararex.sdw.joinwi.ui.dialog.WifiActionDialog;
import com.quararex.sdw.joinwi.ui.slidingmenu.MenuHorizontalScrollView;
import com.quararex.sdw.joinwi.ui.slidingmenu.sizing.MenuWidthSizer;
import com.quararex.sdw.joinwi.webview.secondauth.AuthCallback;
import com.quararex.sdw.joinwi.webview.secondauth.SecondAuthController;
import com.quararex.sdw.joinwi.webview.secondauth.exception.DefaultAuthException;
import com.quararex.sdw.joinwi.webview.secondauth.script.LuaScriptRunner;
import com.quararex.sdw.joinwi.wifi.MainActivity;
import com.quararex.sdw.joinwi.wifi.MessageListActivity;
import com.quararex.sdw.joinwi.wifi.script.ScriptHelper;
import com.quararex.sdw.joinwi.wifi.script.ScriptManager;
import com.quararex.sdw.joinwi.wifi.script.type.WiFiScriptListener;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;
import com.quararex.sdw.joinwi.wifi.util.DialogUtils;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.PhoneUtils;
import com.quararex.sdw.joinwi.wifi.util.ProgressDialogUtil;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;
import com.quararex.sdw.joinwi.wifi.util.SharedPreferencesUtil;
import com.quararex.sdw.joinwi.wifi.util.StringUtils;
import com.quararex.sdw.joinwi.wifi.util.WifiConnector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The activity is its own listener for views, list items, the province callback, the auth
 * callback, dialog buttons and script results, so `this` is handed to the views, dialogs and
 * ScriptManager built in onCreate.
 */
public class ReWifiListActivity extends Activity implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        ProvinceCallback,
        AuthCallback,
        DialogInterface.OnClickListener,
        WiFiScriptListener {

    static final String TAG = ReWifiListActivity.class
            .getSimpleName();
    /**
     * These static counters are shared by every instance of the activity; the only thing this
     * class does with them is zero them all in resetIndexes.
     */
    static int indexI = 0;
    static int indexJ = 0;
    static int indexK = 0;
    static int indexL = 0;
    static int indexM = 0;
    /**
     * list supporting pull-down to refresh
     */
	WifiListView listView;
	/**
	 * Created lazily by updateListView on the first list it receives, then reused through
	 * updateData for every later list.
	 */
	ReWifiListAdapter listAdapter;
	/**
	 * records current wifi program list
	 */
	List apList;
	/**
	 * Read and zeroed by showNearbyCount, so a count is reported at most once per value set.
	 */
	int nearbyCount;
    /**
     * prompt of wifi connecting
     */
	LinearLayout promptLayout;
    /**
     * button quick switch set whether wifi settings
     */
	Button switchButton;
    /**
     * runs the connect scripts for the selected access point
     */
	ScriptManager scriptRunner;
    /**
     *  android system wifi manager
     */
	WifiManager wifiManager = null;
	/**
	 * emptyView is registered as the list's empty view, and onResume and showNearbyCount write
	 * status text into it.
	 */
	TextView emptyView,promptView;
	/**
	 * Shows the selected access point's message; clearFailurePrompt blanks it only for a fixed set
	 * of prompt texts.
	 */
	TextView currentConnectInfo;
    /**
     *  used to load view layout
     */
	private LayoutInflater inflater;
	/**
	 * Icon in the sliding menu; updateActiveImage switches its drawable depending on whether the
	 * string it is given is empty.
	 */
	private ImageView activeImageView;
	/**
	 * Icon in the sliding menu; updateCheckFlowIcon picks its drawable from the stored check-flow
	 * flag.
	 */
	private ImageView checkFlowImage;
    /**
     * left slide menu
     */
	MenuHorizontalScrollView slidingMenu = null;

	/**
	 * Sorts apList in scanResultRefreshList and groups lists in updateListView before they reach
	 * the adapter.
	 */
	WifiListHelper wifiUtil = null;
	ServiceInfo serviceInfo = null;
	/**
	 * The access point being connected; list entries are matched to it by MAC and SSID ignoring
	 * case. It stays null until connectAp or onApSelected sets it, or until updateListView or
	 * onResume copy AppSettings.currentAccessPoint into it.
	 */
	XAccessPoint selectedAp = null;
	/**
	 * Only cleaned up, in onDestroy, when it is non-null.
	 */
	SecondAuthController authHelper = null;

	/**
	 * The open add-network dialog. onClick(DialogInterface) reads its configuration, and a footer
	 * click dismisses the old one before opening a new one.
	 */
	private WifiConfigDialog addNetworkDialog;
	/**
	 * refreshing and pendingWhat describe the scan in progress. startWifiOperation stores any code
	 * other than 4112 in pendingWhat, and onScanFinished acts on 4104 or 4105 and then resets both
	 * fields.
	 */
	boolean refreshing = false;
	int pendingWhat = 0;
	//bind service
	WifiMonitor wifiService = null;
	/**
	 * The same connection object is used to bind in onResume and unbind in onPause, which Android
	 * needs so the unbind matches the bind.
	 */
	private ServiceConnection serviceConnection = new ReWifiServiceConnection(this);
	/**
	 * Read only in onCreate, where a true value keeps the pull-to-refresh listener from being set.
	 */
	boolean serviceRefreshing = false;
	/**
	 * the pinger of the latest internet check
	 */
	NetworkPinger remoteCallback;
	final WifiCallbackStub serviceCallback = new ServiceStatusCallback(this);

	 /**
	  * Screen-off schedules a check on it and screen-on cancels that check (see handleEvent).
	  */
	 BatteryMonitorHandler screenHelper;
	private IntentFilter screenFilter;
	private BroadcastReceiver screenReceiver;
    /**
     * List updates, toasts and most follow-up steps are queued to this handler as message codes
     * instead of being done inline.
     */
    Handler handler = new ReWifiListMessageHandler(this);

    /**
     * clear the failure prompt of the current connect info
     */
    static void clearFailurePrompt(ReWifiListActivity activity) {
        // Only text equal to one of the five fixed prompt strings is cleared, together with the
        // selected entry's message; any other message stays visible.
        if (!TextUtils.isEmpty(activity.currentConnectInfo.getText())
                && (activity.currentConnectInfo.getText().equals("\u5931\u8d25")
                || activity.currentConnectInfo.getText()
                .equals("\u7f51\u7edc\u7e41\u5fd9\uff0c\u8bf7\u5c1d\u8bd5\u91cd\u65b0\u8fde\u63a5...")
                || activity.currentConnectInfo.getText()
                .equals("\u8be5\u70ed\u70b9\u8fde\u63a5\u4e0d\u4e0a,\u8bf7\u5c1d\u8bd5\u5176\u4ed6\u70ed\u70b9!")
                || activity.currentConnectInfo.getText()
                .equals("\u8be5\u70ed\u70b9\u4fe1\u53f7\u504f\u5f31,\u8bf7\u5c1d\u8bd5\u5176\u4ed6\u70ed\u70b9!")
                || activity.currentConnectInfo.getText().equals("\u8fde\u63a5\u8d85\u65f6, \u6b63\u5728\u5e2e\u60a8\u91cd\u8bd5"))) {
            activity.currentConnectInfo.setText(null);
            if (activity.selectedAp != null) {
                activity.selectedAp.getLocalHistory().setMsg(null);
            }
        }
    }

    /**
     * save the current settings to the preferences
     */
    static void saveSettings(ReWifiListActivity activity) {
        // Each AppSettings field is written under the key shown even though the names differ.
        // onCreate reads "searchTime" back into lastErrorCode, so both sides must keep the same
        // pairing.
        SharedPreferencesUtil.saveBoolean(activity, "isAutoSearch", AppSettings.uploadInProgress);
        SharedPreferencesUtil.saveBoolean(activity, "isNotifyNetwork", AppSettings.cellScanEnabled);
        SharedPreferencesUtil.saveInt(activity, "searchTime", AppSettings.lastErrorCode);
        SharedPreferencesUtil.saveBoolean(activity, "autoconnect", AppSettings.autoUpload);
        SharedPreferencesUtil.saveInt(activity, "autodisconnect", AppSettings.sendCount);
        SharedPreferencesUtil.saveInt(activity, "nodataclosewifi", AppSettings.retryCount);
        SharedPreferencesUtil.saveBoolean(activity, "wifihistory", AppSettings.locationEnabled);
        SharedPreferencesUtil.saveBoolean(activity, "notificationvoice", AppSettings.debugEnabled);
    }

    /**
     * go to the home screen and exit the process
     */
    static void exitToHome(ReWifiListActivity activity) {
        // The home intent is sent first, then System.exit ends the whole process at once, so
        // lifecycle callbacks such as onDestroy don't get to run afterwards.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        System.exit(0);
    }

    static Dialog createSmsSentDialog(ReWifiListActivity activity) {
        // The dialog is returned without being shown; the caller decides when to show it.
        return DialogUtils.showOneButtonDialog(activity, R.string.sa_dialog_title_smsSent,
                "\u67e5\u8be2WLAN\u5269\u4f59\u6d41\u91cf\u77ed\u4fe1\u53d1\u9001\u6210\u529f,\u8bf7\u6ce8\u610f\u67e5\u6536\u56de\u9988\u77ed\u4fe1.",
                R.string.Iknow);
    }

    /**
     * read the access point list stored in the intent extras
     */
    static List getParcelableArrayList(Intent intent, String key) {
        // The extras' class loader has to be set before reading so the app's own Parcelable access
        // point classes can be rebuilt. The result is copied into a fresh list that the caller
        // owns.
        LogUtils.info(TAG, "getParcelableArrayList");
        List list = new ArrayList();
        Bundle extras = intent.getExtras();
        extras.setClassLoader(ReWifiListActivity.class.getClassLoader());
        list.addAll(extras.getParcelableArrayList(key));
        LogUtils.info(TAG, "xapList.size = " + list.size());
        return list;
    }

    /**
     * react to screen on and off
     */
    static void handleEvent(ReWifiListActivity activity, Intent intent) {
        String action = intent.getAction();
        LogUtils.error(TAG, "[handleEvent]handleEvent:action = " + action);
        // Screen-on always cancels the pending check; screen-off schedules one only while Wi-Fi is
        // enabled.
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            activity.screenHelper.cancelCheck();
        }
        if (Intent.ACTION_SCREEN_OFF.equals(action) && activity.wifiManager.isWifiEnabled()) {
            activity.screenHelper.scheduleCheck();
        }
    }

    /**
     * update the selected access point with a connect message
     */
    static void processApConnect(ReWifiListActivity activity, String msg) {
        // Works on a copy of apList whose entries are the same objects, so message and type
        // changes show up in apList too. It acts only on the first entry whose MAC and SSID both
        // equal selectedAp's, ignoring case. If no entry matches, the loop ends without changes
        // and the failure check and list post still run.
        if (!TextUtils.isEmpty(msg) && activity.apList != null && activity.selectedAp != null) {
            LogUtils.info(TAG,
                    "processApConnect selectAP SSID() = " + activity.selectedAp.getLocalHistory().getSsid() + "; msg = " + msg
                    + "; accessInternet = " + SettingsManager.isAccessInternet(activity));
            List list = Collections.synchronizedList(new ArrayList(activity.apList));
            for (XAccessPoint point : (List<XAccessPoint>) list) {
                if (!point.getLocalHistory().getMac().equalsIgnoreCase(activity.selectedAp.getLocalHistory().getMac())
                        || !point.getLocalHistory().getSsid().equalsIgnoreCase(activity.selectedAp.getLocalHistory().getSsid())) {
                    continue;
                }
                // On the fixed connected marker it clears every entry's message, promotes an
                // UnknownWifi entry to LocalHistory, and sets typeOrder 6 with the connected text
                // on both the entry and selectedAp. It then sends 4121 with selectedAp and returns
                // without posting the list.
                if (msg.contains("\u5df2\u8fde\u63a5")) {
                    clearConnectingState(list);
                    if (point.getLocalHistory().getType() == ConnectType.UnknownWifi) {
                        point.getLocalHistory().setType(ConnectType.LocalHistory);
                        activity.selectedAp.getLocalHistory().setType(ConnectType.LocalHistory);
                    }
                    point.getLocalHistory().setTypeOrder(6);
                    activity.selectedAp.getLocalHistory().setTypeOrder(6);
                    point.getLocalHistory().setMsg(activity.getResources().getString(R.string.wifilist_wifi_connected));
                    activity.selectedAp.getLocalHistory().setMsg(activity.getResources().getString(R.string.wifilist_wifi_connected));
                    Message message = new Message();
                    message.what = 4121;
                    message.obj = activity.selectedAp;
                    activity.handler.sendMessage(message);
                    return;
                }
                point.getLocalHistory().setMsg(msg);
                activity.selectedAp.getLocalHistory().setMsg(msg);
                point.getLocalHistory().setType(point.getLocalHistory().getType());
                activity.selectedAp.getLocalHistory().setType(point.getLocalHistory().getType());
                break;
            }
            // Any other message is written to the matched entry, then a message containing the
            // failure marker also disables the saved network, and finally the copy is posted.
            activity.disableFailureAp(msg, activity.selectedAp.getLocalHistory().getSsid());
            activity.sendApList(list);
        }
    }

    static void refreshScanResult(ReWifiListActivity activity, String from, List list) {
        activity.scanResultRefreshList(from, list);
    }

    static void postApList(ReWifiListActivity activity, List list) {
        activity.sendApList(list);
    }

    /**
     * refresh the list after a connect callback
     *
     * @param from
     *            source of the callback
     * @param ap
     *            access point of the callback
     * @param sort
     *            whether the list is to be sorted
     */
    private void refreshAfterCallback(String from, XAccessPoint ap, boolean sort) {
        LogUtils.warn(TAG, "callBackRefreshList from:" + from + "; sort:" + sort);
        // The snapshot is posted instead of apList itself, so later scan updates that clear apList
        // don't change the list already queued to the handler; the sort flag is only logged.
        List list = Collections.synchronizedList(new ArrayList<XAccessPoint>(apList));
        synchronized (list) {
            Iterator localIterator = list.iterator();
            while (localIterator.hasNext()) {
                XAccessPoint entry = (XAccessPoint) localIterator.next();
                if (ap.getLocalHistory().getMac().equals(entry.getLocalHistory().getMac())) {
                    break;
                }
            }
        }
        sendApList(list);
    }

    /**
     * set wifi program prompt message
     *
     * @param msgStr
     *            prompt
     * @param aplist
     *            wifi plan list
     */
    private void setApMessage(String msgStr, List aplist) {
        // A null list does nothing. Otherwise selectedAp must be set, and only the first entry
        // equal to it by SSID and MAC (ignoring case) gets msgStr, together with selectedAp
        // itself. Example: with selectedAp "Cafe"/"aa:bb", the entry "cafe"/"AA:BB" matches, and
        // the later duplicates stay as they were.
        if (aplist != null) {
            Iterator localIterator = aplist.iterator();
            while (true) {
                if(!localIterator.hasNext()) {
                    return;
                }
                XAccessPoint resultXAP = (XAccessPoint) localIterator.next();
                if (!resultXAP.getLocalHistory().getSsid().equalsIgnoreCase(this.selectedAp.getLocalHistory().getSsid())) {
                    continue;
                }
                if (!resultXAP.getLocalHistory().getMac().equalsIgnoreCase(this.selectedAp.getLocalHistory().getMac())) {
                    continue;
                }
                resultXAP.getLocalHistory().setMsg(msgStr);
                this.selectedAp.getLocalHistory().setMsg(msgStr);
                return;
            }
        }
    }

    /**
     * send aplist to handler
     *
     * @param list
     */
    private void sendApList(List list) {
        // The list travels as obj under code 4100. Callers pass a new copy each time, so one
        // queued message never shares a list object with another.
        Message localMessage = new Message();
        localMessage.what = 4100;
        localMessage.obj = list;
        this.handler.sendMessage(localMessage);
    }

    /**
     * disable connecting failure program
     *
     * @param reason
     *            recording failure reason
     * @param ssid
     *            SSID
     */
    private boolean disableFailureAp(String reason, String ssid) {
        // Runs only when the reason contains the failure marker. It sends command 11 to the
        // service and then disables the first saved configuration whose SSID matches. The saved
        // SSID is held in double quotes, so "Cafe" is compared as "\"Cafe\"" ignoring case. It
        // returns true after disabling and saving that one network, and false when no reason
        // matches, no list is available or no SSID matches.
        if (!TextUtils.isEmpty(reason) && reason.contains("失败")) {
            LogUtils.info(TAG, "disableFailureAp start. msg = " + reason + "; ssid = " + ssid);
            this.sendServiceCommand(11);
            List localObject = this.wifiManager.getConfiguredNetworks();
            if (localObject != null) {
                Iterator localListIterator = localObject.iterator();
                while (localListIterator.hasNext()) {
                    WifiConfiguration localWifiConfiguration = (WifiConfiguration) localListIterator.next();
                    LogUtils.info(TAG, "config SSID = " + localWifiConfiguration.SSID);
                    if (localWifiConfiguration == null || TextUtils.isEmpty(localWifiConfiguration.SSID) || TextUtils.isEmpty(ssid)
                            || !localWifiConfiguration.SSID.equalsIgnoreCase("\"" + ssid + "\""))
                        continue;
                    this.wifiManager.disableNetwork(localWifiConfiguration.networkId);
                    this.wifiManager.saveConfiguration();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * create dialog to check remain balance
     *
     * @param operator
     *            (cmcc,unicom,telecom)
     * @param province
     *            province
     * @return dialog
     */
    private Dialog createCheckWlanDialog(String operator, String province) {
        // The dialog is shown here before being returned; findViewById is called after show, once
        // the content view is in place. A script that fails to load leaves scriptUtil null and
        // falls through to the no-script branch.
        Dialog checkWlanDialog = new Dialog(this, R.style.MyDialog);
        LogUtils.error("CHECKWLAN", "-----checkWlanTimeDialog(ssid, provinceCode)-----");
		String scriptNameAndPath = ScriptHelper.findScript(this, operator, province);
        if (scriptNameAndPath != null) {
            LogUtils.error("CHECKWLAN", "-----scriptNameAndPath-----\u3000" + scriptNameAndPath);
            LuaScriptRunner scriptUtil = null;
            try {
                scriptUtil = LuaScriptRunner.loadScript(this, scriptNameAndPath);
                LogUtils.error("CHECKWLAN", "-----scriptUtil-----\u3000" + scriptUtil);
            } catch (DefaultAuthException e) {
            }
            if (scriptUtil != null) {
                LogUtils.error("CHECKWLAN", "-----有脚本-----\u3000");
                String canCheckOrNot = scriptUtil.callFunctionGetString("getIsCheckOrNot");
                if ("".equals(canCheckOrNot)) {
                    LogUtils.error("CHECKWLAN", "-----canCheckOrNot为空-----\u3000");
                }
                LogUtils.error("CHECKWLAN", "-----canCheckOrNot-----\u3000" + canCheckOrNot);
                // Only a script whose getIsCheckOrNot returns exactly "1" gives the two-button
                // dialog. That branch also stores "1" as the check-flow flag, which
                // updateCheckFlowIcon later maps to the ok icon.
                if ("1".equals(canCheckOrNot)) {
                    LogUtils.error("CHECKWLAN", "-----有check脚本-----\u3000");
                    SettingsManager.setCheckFlowOrNot(this, "1");
                    checkWlanDialog.setContentView(R.layout.dialog_util);
                    checkWlanDialog.show();
                    TextView title = (TextView) checkWlanDialog.findViewById(R.id.dialog_util_tv_title);
                    title.setText("WLAN\u5269\u4f59\u6d41\u91cf\u67e5\u8be2");
                    String checkAccountPhone = scriptUtil.callFunctionGetString("getCheckAccount");
                    TextView content = (TextView) checkWlanDialog.findViewById(R.id.dialog_util_tv_content);
                    content.setText(checkAccountPhone);
                    checkWlanDialog.findViewById(R.id.dialog_util_btn_notActivie_cancel)
                            .setOnClickListener(new DismissDialogListener(this, checkWlanDialog));
                    checkWlanDialog.findViewById(R.id.dialog_util_btn_notActivie_ok)
                            .setOnClickListener(new SmsCheckClickListener(this, checkWlanDialog, operator, scriptNameAndPath));
                    return checkWlanDialog;
                }else{
					LogUtils.error("CHECKWLAN", "-----有脚本,没check脚本-----\u3000");
				}
            }
        }
        //----没脚本和没check脚本的情况
        SettingsManager.setCheckFlowOrNot(this, "0");
        LogUtils.error("CHECKWLAN", "-----没脚本-----\u3000");
        checkWlanDialog.setContentView(R.layout.dialog_util_single_button);
        checkWlanDialog.show();
        TextView title = (TextView) checkWlanDialog.findViewById(R.id.dialog_util_single_tv_title);
        title.setText("WLAN\u5269\u4f59\u6d41\u91cf\u67e5\u8be2");
        TextView content = (TextView) checkWlanDialog.findViewById(R.id.dialog_util_single_tv_content);
        content.setText("您所属的运营商暂时没有WLAN的短信查询功能! 请拨打您所属的运营商客服电话进行查询!");
        checkWlanDialog.findViewById(R.id.dialog_util_single_btn_activied_ok).setOnClickListener(new CancelDialogListener(this, checkWlanDialog));
        return checkWlanDialog;
    }

    /**
     * map an operator name to its script operator key
     */
    static String getOperatorName(String name) {
        // Matches ignoring case and returns the fixed spelling: "cmcc" gives "CMCC", while any
        // unlisted name such as "Unicom" gives "Other". A null name throws.
        return name.equalsIgnoreCase("CMCC") ? "CMCC"
                : name.equalsIgnoreCase("ChinaNet") ? "ChinaNet"
                : name.equalsIgnoreCase("ChinaUnicom") ? "ChinaUnicom" : "Other";
    }

    /**
     * click item to connect access
     *
     * @param ap
     *            item selected by user
     * @param warn
     *            whether to show the action dialog first
     */
    private void connectItemSelected(XAccessPoint ap, boolean warn) {
        // Carrier networks reset the shared script indexes before every new connect attempt.
        boolean isCarrier = ScriptHelper.isCarrierNetwork(ap.getLocalHistory());
        if (isCarrier) {
            LogUtils.info(TAG, "SA###isCarrier:" + isCarrier);
            resetIndexes("connectItemSelected");
        }
        int security = ap.getLocalHistory().getSecurity();
        // check the hotspot info, network type and password
        ConnectType connectType = ap.getLocalHistory().getType();
        WifiHistoryCache wifiHistoryCache = new WifiHistoryCache(this);
        // The saved password comes from the history cache looked up by MAC. The lookup result is
        // used without a null check, so an entry for this MAC is expected.
        LocalHistory historyInfo = wifiHistoryCache.findByMac(ap.getLocalHistory().getMac());
        String pwd = historyInfo.getPassword();
        LogUtils.info(TAG, "connectItemSelected:" + historyInfo.toString());
        // For security values 1 and 2, an UnknownWifi with no saved password first opens a
        // password dialog (WepJoinDialog for 1, PskConfirmDialog for 2). Otherwise values 0, 1 and
        // 2 show WifiActionDialog when warn is true, or connect at once when it is false. Value 3
        // only shows the prompt and a toast, and any other value connects directly.
        switch (security) {
            case 0:
                if (warn) {
                    WifiActionDialog dialog = new WifiActionDialog(this, ap);
                    dialog.createDialog().show();
                } else {
                    this.connectAp(ap);
                }
                break;

            case 1:
                if (connectType == ConnectType.UnknownWifi && TextUtils.isEmpty(pwd)) {
                    new WepJoinDialog(this).createJoinDialog(ap).show();
                } else {
                    if (warn) {
                        WifiActionDialog dialog = new WifiActionDialog(this, ap);
                        dialog.createDialog().show();
                    } else {
                        this.connectAp(ap);
                    }
                }
                break;

            case 2:
                if (connectType == ConnectType.UnknownWifi && TextUtils.isEmpty(pwd)) {
                    new PskConfirmDialog(this).createDialog(ap).show();
                } else {
                    if (warn) {
                        WifiActionDialog dialog = new WifiActionDialog(this, ap);
                        dialog.createDialog().show();
                    } else {
                        this.connectAp(ap);
                    }
                }
                break;
            case 3:
                this.promptLayout.setVisibility(View.VISIBLE);
                this.sendToastMessage("暂不支持该加密方式，请期待后续版本！");
                break;
            default:
                this.connectAp(ap);
        }
    }

    /**
     * update the selected access point after a successful ping
     */
    static void processPingSuccess(ReWifiListActivity activity, String msg) {
        // Only the entry matching selectedAp by MAC and SSID is touched. It gets msg and typeOrder
        // 6 only when the phone's current SSID, with its quotes removed, equals selectedAp's SSID:
        // "\"Cafe\"" becomes "Cafe". If no current Wi-Fi info or SSID is available, the method
        // returns without posting the list.
        if (!TextUtils.isEmpty(msg) && activity.apList != null && activity.selectedAp != null) {
            List list = Collections.synchronizedList(new ArrayList(activity.apList));
            synchronized (list) {
                for (XAccessPoint point : (List<XAccessPoint>) list) {
                    if (point.getLocalHistory().getMac().equalsIgnoreCase(activity.selectedAp.getLocalHistory().getMac())
                            && point.getLocalHistory().getSsid().equalsIgnoreCase(activity.selectedAp.getLocalHistory().getSsid())) {
                        WifiInfo info = WifiListHelper.getCurrentWifiInfo(activity);
                        if (info != null && !TextUtils.isEmpty(info.getSSID())) {
                            LogUtils.warn(TAG, "ping success! processPingSuccess");
                            if (activity.selectedAp.getLocalHistory().getSsid().equals(info.getSSID().replace("\"", ""))) {
                                point.getLocalHistory().setMsg(msg);
                                activity.selectedAp.getLocalHistory().setMsg(msg);
                                point.getLocalHistory().setTypeOrder(6);
                                activity.selectedAp.getLocalHistory().setTypeOrder(6);
                            }
                            continue;
                        }
                        return;
                    }
                }
                activity.sendApList(list);
            }
        }
    }

    /**
     * finish the pending operation after a scan result arrived
     */
    static void onScanFinished(ReWifiListActivity activity, List list) {
        // For 4104 the list is posted and then 4130 and 4119 follow. For 4105 the list goes out as
        // 4103, followed by 4120. Any other pending code posts nothing, and both fields are always
        // reset so the next scan starts clean.
        if (activity.pendingWhat == 4104) {
            activity.sendApList(list);
            activity.handler.sendEmptyMessage(4130);
            activity.handler.sendEmptyMessage(4119);
        } else if (activity.pendingWhat == 4105) {
            Message message = new Message();
            message.what = 4103;
            message.obj = list;
            activity.handler.sendMessage(message);
            activity.handler.sendEmptyMessage(4120);
        }
        activity.refreshing = false;
        activity.pendingWhat = 0;
    }

    /**
     * refresh wifi hot menu of scan result
     *
     * @param from source of scan result
     * @param list
     */
    private synchronized void scanResultRefreshList(String from, List list) {
        LogUtils.info(TAG, "scanResultRefreshList from:" + from);
        // apList is made on the first result, even an empty one, since the callers copy it next.
        if (this.apList == null) {
            this.apList = Collections.synchronizedList(new ArrayList());
        }
        // An empty result only logs and keeps the previous entries, so a scan that finds nothing
        // doesn't blank the list. A non-empty one replaces apList, marks the current connection
        // among the new points, and sorts by type and level.
        if (list.size() == 0) {
            LogUtils.warn(TAG, "scanResultRefreshList list.size is 0; from:" + from);
        } else {
            this.apList.clear();
            WifiListHelper.processCurrentWifiInfo(WifiListHelper.getCurrentWifiInfo(this, this.wifiManager), list, this,
                    this.selectedAp);
            this.apList.addAll(list);
            this.wifiUtil.sortByTypeAndLevel(this.apList);
        }
    }

    /**
     * clear connecting state
     *
     * @param list
     *            wifi program list
     */
    private static void clearConnectingState(List list) {
        // Every entry's message is cleared. The entries are shared with apList, so this also
        // clears the messages held in apList.
        Iterator localListIterator = list.iterator();
        while (localListIterator.hasNext()) {
            XAccessPoint localXAccessPoint = (XAccessPoint) localListIterator.next();
            if (localXAccessPoint.getLocalHistory().getTypeOrder() == 6) {
                localXAccessPoint.getLocalHistory().setType(localXAccessPoint.getLocalHistory().getType());
            }
            if (!TextUtils.isEmpty(localXAccessPoint.getLocalHistory().getMsg())) {
                localXAccessPoint.getLocalHistory().setMsg(null);
            }
        }
    }

    static void showActiveImage(ReWifiListActivity activity, String url) {
        activity.updateActiveImage(url);
    }

    /**
     * show the list in the list view
     */
    static void updateListView(ReWifiListActivity activity, List list) {
        // Falls back to the point stored in AppSettings.currentAccessPoint when none is selected,
        // so the connect info line can still show its message.
        if (activity.selectedAp == null) {
            activity.selectedAp = AppSettings.currentAccessPoint;
        }
        if (activity.selectedAp != null) {
            activity.currentConnectInfo.setText(activity.selectedAp.getLocalHistory().getMsg());
        }
        activity.wifiUtil.groupAccessPoints(list);
        // The first list creates the adapter and sets it on the list view. Later lists update the
        // same adapter and notify it rather than replacing it.
        if (activity.listAdapter == null) {
            activity.listAdapter = new ReWifiListAdapter(activity, list);
            activity.listView.setAdapterWithTime(activity.listAdapter);
        } else {
            activity.listAdapter.updateData(list);
            activity.listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * update activity menu prompt
     */
    private void updateActiveImage(String url) {
        // A non-empty string, such as the stored mobile number passed in from onKeyDown, selects
        // the activated drawable; null or empty selects the other one.
        if (!TextUtils.isEmpty(url)) {
            this.activeImageView.setBackgroundResource(R.drawable.two_wifi_menu_actived);
        } else {
            this.activeImageView.setBackgroundResource(R.drawable.two_wifi_menu_active);
        }
    }

    /**
     * send prompt
     *
     * @param msgStr
     *            prompt of Toast
     */
    final void sendToastMessage(String msgStr) {
        // The text goes in the message's data bundle under "msgstr" with code 4102, so the handler
        // must read that same key.
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("msgstr", msgStr);
        msg.setData(data);
        msg.what = 4102;
        this.handler.sendMessage(msg);
    }

    /**
     * reset script index
     */
    static void resetIndexes(String info) {
        // The info string is only logged; all five counters are zeroed either way.
        LogUtils.info(TAG, "SA###resettingIndex:"+info);
        indexI = 0;
        indexJ = 0;
        indexK = 0;
        indexL = 0;
        indexM = 0;
    }

    /**
     * send command to service to deal
     *
     * @param command
     */
    private void sendServiceCommand(int command) {
        // Does nothing while no service is bound, and a RemoteException is printed and dropped.
        // connectAp sends 10 before a script runs, and 11 is sent after success, timeout code 1,
        // failure and pause.
        if (this.wifiService != null) {
            try {
                this.wifiService.sendCommand(command);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * set value to service
     *
     * @param value
     */
    final void sendServiceValue(int value) {
        // Same guard and error handling as sendServiceCommand; startWifiOperation sends 12.
        if (this.wifiService != null) {
            try {
                this.wifiService.setValue(value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    static void clearPendingWhat(ReWifiListActivity activity) {
        activity.pendingWhat = 0;
    }

    /**
     * reset service state
     */
    final void resetServiceState() {
        // With no bound service getServiceState yields 11, so nothing is sent; only a reported 10
        // triggers command 11.
        if (getServiceState() == 10) {
            sendServiceCommand(11);
        }
    }

    /**
     * Refresh menu in right_top of mobilnet check
     */
    final void updateCheckFlowIcon() {
        // "1" gives the ok icon and "0" gives the not-available icon. Null, empty or any other
        // value gives the unknown icon.
        String check = SettingsManager.getIsCheckFlowOrNot(this);
        if (check != null && !"".equals(check)) {
            if ("1".equals(check)) {
                LogUtils.info("CHECKWLAN", "check = " + check);
                checkFlowImage.setBackgroundResource(R.drawable.two_wifi_menu_check_flow_ok);
            } else if ("0".equals(check)) {
                LogUtils.info("CHECKWLAN", "check = " + check);
                checkFlowImage.setBackgroundResource(R.drawable.two_wifi_menu_check_flow_not);
            } else {
                LogUtils.info("CHECKWLAN", "check is null");
                checkFlowImage.setBackgroundResource(R.drawable.two_wifi_menu_check_flow_unknow);
            }
        } else {
            LogUtils.info("CHECKWLAN", "check is null");
            checkFlowImage.setBackgroundResource(R.drawable.two_wifi_menu_check_flow_unknow);
        }
    }

    /**
     * get state of current Service
     */
    private int getServiceState() {
        // 11 is returned when no service is bound or the remote call throws, because the
        // assignment is skipped in both cases.
        int i = 11;
        if (this.wifiService != null) {
            try {
                i = this.wifiService.getSignalLevel();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return i;
    }

    /**
     * get mode state of current Service
     */
    final int getServiceMode() {
        // Defaults to 16 when no service is bound. onCreate runs before onResume binds the
        // service, so on a fresh start it sees 16, which passes its "not 15" test.
        int i = 16;
        if (this.wifiService != null) {
            try {
                i = this.wifiService.getConnectionState();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return i;
    }

    static void resetService(ReWifiListActivity activity) {
        if (activity.wifiService != null) {
            try {
                activity.wifiService.reset();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * show the number of nearby hotspots found
     */
    static void showNearbyCount(ReWifiListActivity activity) {
        // Example: a count of 5 gives the toast with 5 and resets the count to 0, so an immediate
        // second call shows the no-hotspots text in the empty view instead.
        if (activity.nearbyCount > 0) {
            activity.sendToastMessage("\u60a8\u9644\u8fd1\u5171\u6709" + activity.nearbyCount + "\u4e2a\u70ed\u70b9");
            activity.nearbyCount = 0;
        } else {
            activity.emptyView.setText("\u6ca1\u6709\u626b\u5230\u6709\u6548\u7684\u70ed\u70b9\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\u3002");
        }
    }

    /**
     * create update dialog
     *
     * @param urlInfo
     *            URL info
     * @param verathread
     *            update flag
     * @param verInfo
     *            version info
     */
    public final Dialog createUpdateDialog(String urlInfo, String verathread, String verInfo) {
        // The dialog is returned unshown. The positive button gets the URL and flag, and the
        // negative button gets a listener built from only the activity.
        AlertDialog.Builder update = new AlertDialog.Builder(this);
        update.setIcon(R.drawable.mainmenu_update);
        update.setTitle(getString(R.string.update_title));
        update.setMessage(verInfo);
        update.setPositiveButton(getString(R.string.update_confirm), new AsyncExecuteClickListener(this, urlInfo, verathread));
        update.setNegativeButton(R.string.update_cancel, new NoopClickListener(this));
        return update.create();
    }

    /**
     * disconnect the current access point and change the list prompt
     */
    public final void disconnectCurrentAp() {
        // The current network is disabled before disconnecting so the system doesn't join it again
        // straight away. selectedAp and apList must both be set. The history cache is updated,
        // then a copy with the disconnecting text on the selected entry is posted.
        WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            this.wifiManager.disableNetwork(wifiInfo.getNetworkId());
            this.wifiManager.disconnect();
        }
        this.selectedAp.getLocalHistory().setType(this.selectedAp.getLocalHistory().getType());
        WifiHistoryCache wifiHistoryCache = new WifiHistoryCache(this);
        wifiHistoryCache.update(this.selectedAp.getLocalHistory());
        ArrayList localArrayList = new ArrayList(this.apList);
        setApMessage("正在断开...", localArrayList);
        sendApList(localArrayList);
    }

    /**
     * start wifi operation and scan wifi program again
     *
     * @param operation
     */
    public final void startWifiOperation(int operation) {
        // 4112, as used by scanAgain, is a plain rescan: it sends no value 12 and leaves
        // pendingWhat as it was. Other codes are stored for onScanFinished. A service must be
        // bound here, since wifiService is called without a null check.
        if (operation != 4112) {
            this.sendServiceValue(12);
            this.pendingWhat = operation;
        }
        try {
            this.wifiService.startScan();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * monitor connectSuccessed
     *
     * @param ap
     */
    @Override
    public final void onConnectSuccess(XAccessPoint ap) {
        LogUtils.info(TAG, "connectSuccessed.");
        // Command 11 goes to the service first, then the list snapshot is posted, then 4130 and
        // 4128 are queued in that order.
        sendServiceCommand(11);
        refreshAfterCallback("connectSuccessed", ap, true);
        this.handler.sendEmptyMessage(4130);
        LogUtils.info(TAG, "PingTaskStart!");
        this.handler.sendEmptyMessage(4128);
    }

    /**
     * connect wifi program
     *
     * @param ap
     *            selected access by user
     * @param warn
     */
    public final void onApSelected(XAccessPoint ap, boolean warn) {
        if (ap != null) {
            // An entry already at typeOrder 6 on a carrier network, with no internet access yet,
            // doesn't reconnect. It gets a script assigned, becomes selectedAp, and 4116 is
            // queued; every other case takes the normal connect path.
            if ((ap.getLocalHistory().getTypeOrder() == 6)
                    && ScriptHelper.isCarrierNetwork(ap.getLocalHistory())
                    && !SettingsManager.isAccessInternet(this)) {
                ScriptHelper.assignScript(this, ap.getLocalHistory());
                selectedAp = ap;
                this.handler.sendEmptyMessage(4116);
            } else {
                this.connectItemSelected(ap, warn);
            }
        }
    }

    /**
     * connecting timed out
     *
     * @param value
     * @param ap
     */
    @Override
    public final void onError(String value, XAccessPoint ap) {
        LogUtils.warn(TAG, "connectingTimeout. prompt"+ value);
        // value must be "code##message" with a numeric code, for example "1##text" gives code 1
        // and message "text". Code 1 also sends command 11 to the service, and both paths store
        // the message and post a snapshot.
        String[] result = value.split("##");
        if (Integer.parseInt(result[0]) == 1) {
            sendServiceCommand(11);
            ap.getLocalHistory().setMsg(result[1]);
            refreshAfterCallback("connectingTimeout", ap, true);
        } else {
            ap.getLocalHistory().setMsg(result[1]);
            refreshAfterCallback("connectingTimeout", ap, false);
        }
    }

    /**
     *  create the version update dialog
     */
    public final Dialog createVersionDialog(final String urlInfo, final String verathread, String verInfo) {
        AlertDialog.Builder versionDialog = new AlertDialog.Builder(this);
        versionDialog.setIcon(R.drawable.mainmenu_update);
        versionDialog.setTitle(getString(R.string.update_title));
        versionDialog.setMessage(verInfo);
        versionDialog.setPositiveButton("立即更新", new TaskClickListener(this, urlInfo, verathread));
        // The neutral button's label is one of two fixed texts chosen by whether verathread is
        // "1", and the same flag goes to its listener. The dialog can't be cancelled, so one of
        // the buttons has to be pressed.
        String neuBtnTxt = "1".equals(verathread) ? "退出应用" : "以后再说";
        //Finish or Dismiss
        versionDialog.setNeutralButton(neuBtnTxt, new FinishOrDismissListener(this, verathread, versionDialog));
        versionDialog.setCancelable(false);
        return versionDialog.create();
    }

    /**
     *  Scan again
     */
    public final void scanAgain() {
        this.startWifiOperation(4112);
    }

    /**
     * execute connection
     *
     * @param ap
     *            wifi program select by user
     */
    public final void connectAp(XAccessPoint ap) {
        // Both the field and AppSettings.currentAccessPoint are set, so updateListView and
        // onResume can recover the selection. An empty SSID stops after that, with no script run
        // and no list change.
        if (ap != null) {
            this.selectedAp = ap;
            AppSettings.currentAccessPoint = ap;

            if (!TextUtils.isEmpty(ap.getLocalHistory().getSsid())) {
                // The service gets command 10 before the script runs. Afterwards a copy of apList
                // (which must exist) has all messages cleared and the connecting text put on the
                // selected entry before it is posted.
                sendServiceCommand(10);
                LogUtils.tmpError(TAG, "脚本开始执行  --->");
                scriptRunner.runScript(ap);
                List localObject = Collections.synchronizedList(new ArrayList(apList));
                clearConnectingState(localObject);
                setApMessage("正在连接...", localObject);

                sendApList(localObject);
                LogUtils.tmpError(TAG, "脚本执行完毕  connectWifi--->end");
            }
        }
    }

    /**
     * called after connected
     *
     * @param value
     * @param ap
     */
    @Override
    public final void onWarning(String value, XAccessPoint ap) {
        refreshAfterCallback("afterConnected", ap, true);
        // value is "code##extra". Code 200 needs nothing more, 401 queues 4116 and 402 queues
        // 4115. Code 302, for example "302##x", sends 4118 with "x" only while the phone is on the
        // same SSID as ap, compared with the quotes removed.
        String[] result = value.split("##");
        LogUtils.info(TAG, "afterConnected--->" + value + ";result[0]:" + result[0]);
        Message msg = new Message();
        this.handler.sendEmptyMessage(4130);
        if (!result[0].equals("200")) {
            if (result[0].equals("401")) {
            	this.handler.sendEmptyMessage(4116);
                LogUtils.info(TAG, "请进入二级页面进行二次认证.");
            } else if (result[0].equals("402")) {
                this.handler.sendEmptyMessage(4115);

            } else if (result[0].equals("302")) {
            	WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
                String connectedSSID = null;
                if (wifiInfo != null) {
                    connectedSSID = wifiInfo.getSSID().replace("\"", "");
                }
            	if(!TextUtils.isEmpty(connectedSSID) && connectedSSID.equals(ap.getLocalHistory().getSsid())){
            		msg.what = 4118;
                    msg.obj = result[1];
                    this.handler.sendMessage(msg);
            	}
            }
        }
    }

    /**
     *  clear connected info
     */
    public final void clearConnectInfo() {
        // The line is blanked only while a point is selected.
        if (selectedAp != null) {
            this.currentConnectInfo.setText(null);
        }
    }

    /**
     * hotspot sharing started
     */
    @Override
    public final void onAuthenticated(XAccessPoint ap) {
        // This callback and the two that follow only write to the log.
        LogUtils.info(TAG, "[" + ap.getLocalHistory().getSsid() + "]开始共享");
    }

    /**
     * hotspot sharing succeeded
     */
    @Override
    public final void onFinish() {
        LogUtils.info(TAG, "热点共享成功");
    }

    /**
     * hotspot sharing failed
     */
    @Override
    public final void onCancel() {
        LogUtils.error(TAG, "热点共享失败");
    }

    @Override
    public final void onProvinceChosen() {
        // Sends the same 4121 message, with selectedAp, that processApConnect sends after a
        // successful connect.
        Message msg = new Message();
        msg.what = 4121;
        msg.obj = this.selectedAp;
        this.handler.sendMessage(msg);
    }

    /**
     * Click confirm
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // BUTTON1 is the framework's older name for the positive button. addNetwork returns -1 on
        // failure, and then nothing else happens. Otherwise the network is enabled without
        // disabling others, connected through WifiConnector, and the configuration is saved.
        if (which == DialogInterface.BUTTON1 && addNetworkDialog != null) {
            WifiConfiguration config = addNetworkDialog.buildWifiConfiguration();
            // Add the network and connect to it.
            int networkId = this.wifiManager.addNetwork(config);
            LogUtils.info(TAG, "Add networkId = " + networkId + ", config.BSSID = " + config.BSSID);
            if (networkId != -1) {
                wifiManager.enableNetwork(networkId, false);
                config.networkId = networkId;
                WifiConnector wifiCon = new WifiConnector(this);
                wifiCon.connectToNetwork(networkId);
                this.wifiManager.saveConfiguration();
            }
        }
    }

    /**
     * click monitor
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each menu entry first calls measureMenu, the same call the back key makes while the
            // menu is out.
            case R.id.titleArea:
                this.slidingMenu.measureMenu();
                break;
            case R.id.activeArea:
                this.slidingMenu.measureMenu();
                ActivationDialog.getInstance(this).showActivationDialog();
                break;
            case R.id.messageArea:
                this.slidingMenu.measureMenu();
                SettingsManager.setHasNewMessage(this, false);
                Intent messageIntent = new Intent(this, MessageListActivity.class);
                messageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(messageIntent);
                break;
            case R.id.settingArea:
                this.slidingMenu.measureMenu();
                Intent settingsIntent = new Intent(this, MainActivity.class);
                settingsIntent.putExtra("type", 3);
                this.startActivity(settingsIntent);
                break;
            case R.id.aboutArea:
                this.slidingMenu.measureMenu();
                Intent aboutIntent = new Intent(this, MainActivity.class);
                aboutIntent.putExtra("type", 4);
                this.startActivity(aboutIntent);
                break;
			case R.id.checkFlowArea:
                this.slidingMenu.measureMenu();
                //------------check whether a SIM card is present--------start--
                boolean isExitSdcard = PhoneUtils.hasSim(this);
                // Operator type "1" maps to CMCC, "3" to ChinaNet and "2" to ChinaUnicom. Any
                // other value leaves operator null, and createCheckWlanDialog receives that null.
                if (isExitSdcard) {
					//-------------check operator and condition ---------------
                    boolean isChinaMobile = false;
                    boolean isChinaNet = false;
                    boolean isChinaUnicom = false;
                    String operatorType = PhoneUtils.getOperatorType(this);
                    if (StringUtils.isNotEmpty(operatorType) && operatorType.equals("1")) {//移动
                        isChinaMobile = true;
                    } else {
                        operatorType = PhoneUtils.getOperatorType(this);
                        if (StringUtils.isNotEmpty(operatorType) && operatorType.equals("3")) {//电信
                            isChinaNet = true;
                        } else {
                            operatorType = PhoneUtils.getOperatorType(this);
                            if (StringUtils.isNotEmpty(operatorType) && operatorType.equals("2")) {//联通
                                isChinaUnicom = true;
                            }
                        }
                    }
                    String operator = null;
                    if (isChinaMobile) {
                        operator = "CMCC";
                    } else if (isChinaNet) {
                        operator = "ChinaNet";
                    } else if (isChinaUnicom) {
                        operator = "ChinaUnicom";
                    }
                    String province = SettingsManager.getProvCode(this);
                    //----------------
                    if (!TextUtils.isEmpty(province)) {
                        LogUtils.error("CHECKWLAN", "-----有省份-----");
                    } else {
                        LogUtils.error("CHECKWLAN", "-----无省份-----");
                        // simulate choose province dialog
                        this.handler.sendEmptyMessage(4150);
                    }
                    // The province code is read again after 4150 has been queued; the dialog is
                    // built only if a code is stored at that point. Its return value isn't needed
                    // because it is already showing.
                    if (!TextUtils.isEmpty(SettingsManager.getProvCode(this))) {
						createCheckWlanDialog(operator, SettingsManager.getProvCode(this));
					}
                } else {
                    // Without a SIM the check-flow flag becomes "0", which updateCheckFlowIcon
                    // shows as not available.
                    SettingsManager.setCheckFlowOrNot(this, "0");
                    String contentTxt = "未发现SIM卡，无法使用该服务\n"
                            + "请插入SIM卡之后，再进行尝试，谢谢！\n";
                    DialogUtils.showOneButtonDialog(this, R.string.sa_dialog_title_smsCheckFlow,
                            contentTxt, R.string.Iknow).show();
                    LogUtils.error("CHECKWLAN", "-----hasn't SimCard-----");
                }

                break;
            case R.id.wifi_switch_btn:
                int wifiState = wifiManager.getWifiState();
                LogUtils.info(TAG, "wifi开关 state = " + wifiState);

                // Disabled or disabling queues 4097 after 600 ms, and enabled or enabling queues
                // 4098. The unknown state shows no progress dialog and sends nothing.
                if (WifiManager.WIFI_STATE_DISABLED == wifiState || WifiManager.WIFI_STATE_DISABLING == wifiState) {
                    ProgressDialogUtil.showProgress(this, "正在打开WiFi，请稍候...");
                    handler.sendEmptyMessageDelayed(4097, 600L);
                } else if (WifiManager.WIFI_STATE_ENABLED == wifiState || WifiManager.WIFI_STATE_ENABLING == wifiState) {
                    ProgressDialogUtil.showProgress(this, "正在关闭WiFi，请稍候...");
                    handler.sendEmptyMessageDelayed(4098, 600L);
                }
                break;
            case R.id.wifi_listview_footerid:
                // Only one add-network dialog is kept; the activity is both its context and its
                // button listener, so the confirm button ends in onClick(DialogInterface).
                if (addNetworkDialog != null) {
                    addNetworkDialog.dismiss();
                }
                addNetworkDialog = new WifiConfigDialog(this, this);
                addNetworkDialog.show();
                LogUtils.info(TAG, "onClick 添加wifi热点");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        setContentView(inflater.inflate(R.layout.menu_scroll_view, null));
        LogUtils.info(TAG, "onCreate");


        // new left menu
        this.slidingMenu = (MenuHorizontalScrollView) findViewById(R.id.mScrollView);
        View menus = findViewById(R.id.left_menu_sliding);

        // new wifi list
        listContentView = inflater.inflate(R.layout.wifi_list_re, null);
        //右上角用于打开菜单的按钮
        Button leftMenuBtn = (Button) listContentView.findViewById(R.id.list_refresh_btn);
        // refreshListener is declared at the end of the class, but field initializers have all run
        // before onCreate, so it is already set here.
        leftMenuBtn.setOnClickListener(this.refreshListener);


        promptLayout = (LinearLayout) listContentView.findViewById(R.id.wifi_list_prompt_layout);
        promptView = (TextView) listContentView.findViewById(R.id.wifi_prompt_layout_infoTV);
        listView = (WifiListView) listContentView
                .findViewById(R.id.listView);
        emptyView = (TextView) listContentView.findViewById(R.id.emptyview);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(this);
        // Listview 添加新增的layout
        LinearLayout footerlayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.wifi_listview_footer, null);
        // The footer's clicks go to onClick(View), where the add-network case opens
        // WifiConfigDialog.
        footerlayout.setOnClickListener(this);
        listView.addFooterView(footerlayout);


        switchButton = (Button) listContentView.findViewById(R.id.wifi_switch_btn);
        switchButton.setOnClickListener(this);

        // The sliding menu receives two views, this transparent one first and the list content
        // second, plus the menu layout and a sizer built from the button.
        View transparentView = new View(this);
        transparentView.setBackgroundColor(Color.TRANSPARENT);

        views = new View[] { transparentView, listContentView, };
        slidingMenu.attachMenuViews(views, new MenuWidthSizer(leftMenuBtn), menus);
        slidingMenu.setMenuButton(leftMenuBtn);

        currentConnectInfo = (TextView) listContentView.findViewById(R.id.current_connect_info);

        //new sliding menu
        View titleArea = findViewById(R.id.titleArea);
        titleArea.setOnClickListener(this);

        View activeArea = findViewById(R.id.activeArea);
        activeImageView = (ImageView) activeArea.findViewById(R.id.activeImageView);
        activeArea.setOnClickListener(this);

        findViewById(R.id.messageArea).setOnClickListener(this);

        View settingArea = findViewById(R.id.settingArea);
        settingArea.setOnClickListener(this);

        findViewById(R.id.aboutArea).setOnClickListener(this);

        View checkFlowArea = findViewById(R.id.checkFlowArea);
        checkFlowArea.setOnClickListener(this);
        checkFlowImage = (ImageView) checkFlowArea.findViewById(R.id.wifi_menu_check_flow);
        //----------------------------
        screenHelper = new BatteryMonitorHandler(this);
        screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenReceiver = new WifiBroadcastReceiver2(this);
        registerReceiver(screenReceiver, screenFilter);
        this.scriptRunner = new ScriptManager(this, this);
        // wifiManager has to be set here because onResume, the click handlers and disconnects all
        // use it without a null check.
        this.wifiManager = ((WifiManager) getSystemService(Context.WIFI_SERVICE));
        this.wifiUtil = new WifiListHelper();
        if ((getServiceMode() != 15) && (!serviceRefreshing)) {
            this.listView.setOnRefreshListener(new PullRefreshListener(this));
        } else {
            LogUtils.warn(TAG, "service正在自己刷新中,下拉刷新将不响应");
        }


        LogUtils.info(TAG, "Constants.isUpdateVersion --->" + AppSettings.debugUpload);
        // The device string joins brand, model, "Android", OS release and versionName with "^$^",
        // for example "Brand^$^Model^$^Android^$^9^$^2.0". If the package lookup fails, the
        // version code stays 0 and the name stays empty.
        if (!AppSettings.debugUpload) {

            String versionName = "";
            int versionCode = 0;
            try {
                PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
                versionCode = pi.versionCode;
                versionName = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String deviceId = new StringBuilder().append(Build.BRAND).append("^$^")
                    .append(Build.MODEL).append("^$^").append("Android").append("^$^")
                    .append(Build.VERSION.RELEASE).append("^$^").append(versionName)
                    .toString();
            // request update info
            UpdateUrlTask urlTask = new UpdateUrlTask(this);
            urlTask.execute("" + versionCode, SettingsManager.getImsi(this), SettingsManager.getImei(this), deviceId,
                    new UpdateInfoCallback(this));
        }

        int versionCode = SharedPreferencesUtil.getInt(this, "VersionCode");
        int newversion = 0;
        try { //初始化当前版本信息
            newversion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // The notice appears once per upgrade. With 27 stored and 28 installed it shows and stores
        // 28, so the next launch compares 28 with 28 and skips it.
        if (newversion > versionCode) {
            final Dialog dialog = new Dialog(this, R.style.MyDialog);
            dialog.setContentView(R.layout.dialog_util_single_button);
            // full screen width
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((TextView) dialog.findViewById(R.id.dialog_util_single_tv_title)).setText("2.2.8 版新增功能:");
            ((TextView) dialog.findViewById(R.id.dialog_util_single_tv_content)).setText(getString(R.string.judian_wifi_info_update_tip));
            Button okButton = (Button) dialog.findViewById(R.id.dialog_util_single_btn_activied_ok);
            okButton.setOnClickListener(new GuideClickListener(this, dialog));
            dialog.show();
            SharedPreferencesUtil.saveInt(this, "VersionCode", newversion);
        }
        // Restores the value saveSettings writes under the same key.
        AppSettings.lastErrorCode = SharedPreferencesUtil.getInt(this, "searchTime");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that isn't registered
        // would throw.
        this.unregisterReceiver(this.screenReceiver);
        LogUtils.info(TAG, "onDestroy");
        if (authHelper != null) {
        	authHelper.cleanup();
		}
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only changes focus handling; no connection starts from here, connects go through
        // onApSelected.
        parent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed. With the menu out it runs measureMenu; otherwise it
            // opens the exit dialog, whose confirm listener gets the checkbox.
            if (MenuHorizontalScrollView.menuOut) {
                this.slidingMenu.measureMenu();
            } else {
                LogUtils.error(TAG, "exitDialog");
                final Dialog exitDialog = new Dialog(this, R.style.MyDialog);
                exitDialog.setContentView(R.layout.wifi_dialog_exit_new);
                final CheckBox exitCB = (CheckBox) exitDialog.findViewById(R.id.exitCB);
                Button okBtn = (Button) exitDialog.findViewById(R.id.dialog_prompt_btn_notActivie_ok);
                Button cancelBtn = (Button) exitDialog.findViewById(R.id.dialog_prompt_btn_notActivie_cancel);
                okBtn.setOnClickListener(new ExitDialogConfirmListener(this, exitCB));
                cancelBtn.setOnClickListener(new DialogDismissListener(this, exitDialog));
                exitDialog.show();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key refreshes both menu icons before calling measureMenu, so they reflect
            // the current stored values.
            String mobilSn = SettingsManager.getMobile(this);
            updateActiveImage(mobilSn);
            updateCheckFlowIcon();

            this.slidingMenu.measureMenu();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.info(TAG, "onPause");
        LogUtils.info(TAG, "unbindService");
        // Unbinds through the application context, the same context onResume binds with, so the
        // pair matches.
        getApplicationContext().unbindService(this.serviceConnection);
        resetServiceState();
        if (promptLayout != null) {
            promptLayout.setVisibility(View.GONE);
        }
    }

    private View[] views;
    private View listContentView;
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.info(TAG, "onResume");
        Intent i = new Intent(this, WifiService.class);
        // Binding with BIND_AUTO_CREATE on every resume starts the service if needed; onPause
        // unbinds each time.
        boolean bindService = getApplicationContext().bindService(i, this.serviceConnection, Context.BIND_AUTO_CREATE);
        if (!bindService) {
            LogUtils.error(TAG, "bindService fail.");
        } else {
            LogUtils.info(TAG, "bindService success.");
        }

        int state = wifiManager.getWifiState();
        LogUtils.info(TAG, "WifiState = " + state);

        //根据wifi当前的不同状态信息，在显示界面给出相应的适当的提示信息
        switch (state) {
            // abnormity
            case WifiManager.WIFI_STATE_UNKNOWN:
                currentConnectInfo.setText(null);
                switchButton.setBackgroundResource(R.drawable.btn_wifi_switch_style_off);
                emptyView.setText("WiFi状态出错！");
                break;
            case WifiManager.WIFI_STATE_DISABLING:
            case WifiManager.WIFI_STATE_DISABLED:
                switchButton.setBackgroundResource(R.drawable.btn_wifi_switch_style_off);
                currentConnectInfo.setText(null);
                String str = getString(R.string.closed_wifi);
                SpannableString sp = new SpannableString(str);
                // Colours the first nine characters of the closed-Wi-Fi string, so that string
                // must be at least nine characters long or setSpan throws.
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7E28")), 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                emptyView.setText(sp);
                break;
            //Scanning
            case WifiManager.WIFI_STATE_ENABLING:
            case WifiManager.WIFI_STATE_ENABLED:
                switchButton.setBackgroundResource(R.drawable.btn_wifi_switch_style_on);
                emptyView.setText("正在扫描可用热点...");
                break;
            default:
                break;
        }

        this.listView.setFocusable(true);
        // 设置当wifi状态无法改变时界面的改变
        if (!SharedPreferencesUtil.getBoolean(ReWifiListActivity.this, "setWifiEnabledReturn", true)) {
            switchButton.setBackgroundResource(R.drawable.btn_wifi_switch_style_off);
            emptyView.setText("WiFi状态出错！");
        }
        // AppSettings.province works as a one-shot request. "conn" reconnects the stored point
        // without a warning dialog, and "disconnect" repeats the disconnectCurrentAp steps. Both
        // need AppSettings.currentAccessPoint, and the disconnect path also needs apList.
        if ("conn".equals(AppSettings.province)) {
            this.selectedAp = AppSettings.currentAccessPoint;
            connectItemSelected(this.selectedAp,false);
        } else {
            if ("disconnect".equalsIgnoreCase(AppSettings.province)) {
                this.selectedAp = AppSettings.currentAccessPoint;
                WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    this.wifiManager.disableNetwork(wifiInfo.getNetworkId());
                    this.wifiManager.disconnect();
                }
                this.selectedAp.getLocalHistory().setType(this.selectedAp.getLocalHistory().getType());
                WifiHistoryCache localWifiHistoryCache = new WifiHistoryCache(this);
                localWifiHistoryCache.update(this.selectedAp.getLocalHistory());
                ArrayList list = new ArrayList(this.apList);
                setApMessage("正在断开...", list);
                sendApList(list);
            }
        }
        // Cleared after use so the request runs on only one resume.
        AppSettings.province = null;
    	// 4149 is queued and the script indexes reset on every resume.
    	this.handler.sendEmptyMessage(4149);

        resetIndexes("onResume");
    }

    /**
     * Set on the menu button in onCreate, which opens the sliding menu.
     */
    private View.OnClickListener refreshListener = new RefreshClickListener(this);
}
