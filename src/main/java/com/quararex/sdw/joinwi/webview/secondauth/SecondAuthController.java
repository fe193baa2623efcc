/*
 * Drives second authentication for one access point and its LocalHistory. The public entry points
 * onExpressLogin, onOpenService, onDisconnectService and onNormalLogin pick a path from stored
 * login data and preferences. Script-running paths go through launchSecondAuth, which shows a
 * progress dialog and starts WifiConnectThread. Results return as "code##message" strings through
 * onError. onError posts UI work to ControllerHandler, or on code 200 dismisses dialogs, starts
 * the stored pendingIntent and calls cleanup. Dialog and state fields are package-private so that
 * the listener classes can read and change them.
 */
package com.quararex.sdw.joinwi.webview.secondauth;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.bin.LocalHistory;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.dialog.ActivationDialog;
import com.quararex.sdw.joinwi.ui.WifiListHelper;
import com.quararex.sdw.joinwi.webview.secondauth.exception.DefaultAuthException;
import com.quararex.sdw.joinwi.webview.secondauth.script.LuaScriptRunner;
import com.quararex.sdw.joinwi.wifi.script.type.WifiOtherSAsWebViewActivity;
import com.quararex.sdw.joinwi.wifi.util.DialogUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;
import com.quararex.sdw.joinwi.wifi.util.SharedPreferencesUtil;
import com.quararex.sdw.joinwi.wifi.util.WifiConnector;

public class SecondAuthController implements ErrorListener {

	/**
	 * Set by setResultCallback and cleared by cleanup, so it must be set again after each finished
	 * run.
	 */
	private AuthCallback resultCallback;

	Context context;
	LayoutInflater inflater;
	XAccessPoint accessPoint;
	
	Dialog loginDialog;
	/**
	 * Created by the first launchSecondAuth call and reused by later calls. ControllerHandler and
	 * onError dismiss it.
	 */
	Dialog promptDialog;
	Dialog operatorDialog;
	WifiInfo wifiInfo;
	
	LocalHistory history;
	
	/**
	 * Read by connWiFiSuccess to run the script. loginParams must be non-null by then, because its
	 * length is read without a check.
	 */
	String scriptFileName;
	int saType;
	String[] loginParams;
	String templateName;

	BroadcastReceiver wifiReceiver;
	
	/**
	 * Must match the case labels in ControllerHandler.handleMessage.
	 */
	private final int MSG_CONN_SUCCESS = 1123;
	private final int MSG_MANUAL_LOGIN = 1126;
	private final int MSG_LOGIN_ERROR = 1127;
	private final int MSG_TIMEOUT = 1129;
	private final int MSG_DISCONNECT_TIMEOUT = 1130;
	private final int MSG_DISCONNECT_ERROR = 1131;
	
	TextView progressMsg;
	WifiManager wifiManager;
	/**
	 * Fixed at construction. It selects the branch taken in AutoOpenClickListener and
	 * CancelClickListener.
	 */
	boolean openWiFiReceiver = false;
	
	/**
	 * Stored by the entry points and started after a code-200 result, but only if promptDialog
	 * exists at that moment.
	 */
	private Intent pendingIntent = null;
	
	WifiListHelper wifiHelper = null;
	
	static final String TAG = SecondAuthController.class.getSimpleName();
	
	/**
	 * Created during field initialization, so it is bound to the Looper of the thread that
	 * constructs the controller.
	 */
	Handler messageHandler = new ControllerHandler(SecondAuthController.this);
	
	public SecondAuthController(Context context, XAccessPoint accessPoint, WifiManager wifiManager, boolean openWiFiReceiver) {
		this.resultCallback = null;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.wifiManager = wifiManager;
		this.accessPoint = accessPoint;
		// Kept as a reference taken at construction. All later SSID and script-code checks read
		// it.
		history = accessPoint.getLocalHistory();
		this.openWiFiReceiver = openWiFiReceiver;
		wifiHelper = new WifiListHelper();
	}
	
	/**
	 * Builds the disconnect / retry / cancel dialog shown after a failed disconnect.
	 */
	/**
	 * Handles a WiFi state broadcast: once the expected hotspot is connected,
	 * runs the auth script and stops listening.
	 */
	final void connWiFiSuccess(Intent intent) {
		String action = intent.getAction();
		AuthLogger.getInstance(context);
		AuthLogger.logInfo(TAG, "connWiFiSuccess.action--->" + action);
		// Only STATE_CHANGE broadcasts are acted on. They must carry a "networkInfo" extra,
		// because the result is dereferenced without a check.
		if ("android.net.wifi.STATE_CHANGE".equals(action)) {
			NetworkInfo.DetailedState detailedState = ((NetworkInfo) intent.getParcelableExtra("networkInfo"))
					.getDetailedState();
			AuthLogger.getInstance(context);
			AuthLogger.logInfo(TAG, "state.ordinal()state.ordinal()--->" + detailedState.ordinal());
			wifiInfo = wifiManager.getConnectionInfo();
			AuthLogger.getInstance(context);
			AuthLogger.logInfo(TAG, "mWiFiInfo.getSSID()--->" + wifiInfo.getSSID());
			// ordinal 5 is DetailedState.CONNECTED
			if (detailedState.ordinal() == 5 && !TextUtils.isEmpty(wifiInfo.getSSID())
					&& wifiInfo.getSSID().equals(history.getSsid())) {
				AuthLogger.getInstance(context);
				AuthLogger.logInfo(TAG, history.getSsid() + "--->\u8fde\u63a5\u6210\u529f\u3002\u3002\u3002");
				// The progress text is updated only when the progress dialog's text view exists.
				if (progressMsg != null) {
					Message message = new Message();
					message.what = MSG_CONN_SUCCESS;
					message.obj = "\u5df2\u8fde\u63a5\u4e0a " + history.getSsid()
							+ " WiFi\u70ed\u70b9.\u6b63\u5728\u5e2e\u60a8\u5feb\u6377\u767b\u5f55.";
					messageHandler.sendMessage(message);
					AuthLogger.getInstance(context);
					AuthLogger.logInfo(TAG, "connWiFiSuccess--->" + message.obj);
				}
				AuthLogger.getInstance(context);
				AuthLogger.logInfo(TAG, "connWiFiSuccess--->sa_type:" + saType + ";sa_templateName:" + templateName
						+ ";sa_scriptFileName: " + scriptFileName);
				// Logs one masked line per parameter. For example, two parameters give entries [0]
				// and [1].
				for (int index = 0; index < loginParams.length; index++) {
					// the values are credentials and are not written to the log
					AuthLogger.getInstance(context);
					AuthLogger.logInfo(TAG, "sa_loginParams[" + index + "]:******");
				}
				AuthLogger.getInstance(context);
				AuthLogger.logInfo(TAG, "connWiFiSuccess()--->script:" + scriptFileName + ", scriptvalid:true");
				// The receiver is unregistered after the script starts, so later broadcasts for
				// the same connection do not start it again.
				createHelper().runScript(saType, templateName, scriptFileName, loginParams);
				AuthLogger.getInstance(context);
				AuthLogger.logInfo(TAG, "<---launch destory WiFi receiver--->");
				destroyWiFiReceiver();
			}
		}
	}

	/**
	 * Each call asks ScriptWebManager.getInstance with this controller as the listener. cleanup
	 * destroys the instance that this returns.
	 */
	final ScriptWebManager createHelper() {
		return ScriptWebManager.getInstance(context, this);
	}
	
	final void openWebsite() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://portal.example")); 
		context.startActivity(intent);
	}

	final void connectAccessPoint() {
		new WifiConnector(context).connect(accessPoint);
	}

	public final void onNormalLogin() {
		AuthLogger.getInstance(context);
		AuthLogger.logError(TAG, "SA###--->btnNormalLogin--------start");
		openWebsite();
	}

    /**
     * Stores the intent to start after success, then loads the saved login parameters. If they are
     * null, it only logs.
     */
    public final void onExpressLogin(Intent intent) {
    	AuthLogger.getInstance(context);
    	AuthLogger.logError(TAG, "SA###--->btnExpressLogin--------start");
    	pendingIntent = intent;
    	
    	String[] tmpLoginParams = LoginHelper.loadLoginInfo(context);
    	
		if (tmpLoginParams == null) {
			AuthLogger.getInstance(context);
			AuthLogger.logInfo(TAG, "connectService--->loginParams==null");
		} else {
			if (history.getSsid().equalsIgnoreCase("ChinaNet")) {
				// after five hours since the last login the user picks the action again
				long longOpSAChinaNetLoginTime = SharedPreferencesUtil.getLong(context, "OperatorsLoginTime");
				// For one fixed operator SSID, the choice dialog replaces express login once 5
				// hours (18,000,000 ms) have passed since the stored login time. A login 6 hours
				// ago (21,600,000 ms) shows the dialog, while one 2 hours ago (7,200,000 ms) goes
				// on to launch with saType 2.
				if (longOpSAChinaNetLoginTime >= 0 &&
						(System.currentTimeMillis() - longOpSAChinaNetLoginTime) >= (1000 * 60 * 60 * 5)) {
					showUserSelectOpenDialog().show();
					return;
				}
			}
			
			launchSecondAuth("connectService", 2, normalizeOperatorName(history.getSsid()), history.getScriptCode(), tmpLoginParams);
		}
    }

	/**
	 * Matches without regard to case and returns a canonical name. For example, "chinaunicom"
	 * gives "ChinaUnicom" and "MyHotspot" gives "Other". A null ssid throws NullPointerException.
	 */
	static String normalizeOperatorName(String ssid) {
		return ssid.equalsIgnoreCase("CMCC") ? "CMCC" :
			ssid.equalsIgnoreCase("ChinaNet") ? "ChinaNet" :
			ssid.equalsIgnoreCase("ChinaUnicom") ? "ChinaUnicom" : "Other";
	}

    public final void onOpenService(Intent intent) {
    	
    	AuthLogger.getInstance(context);
    	AuthLogger.logError(TAG, "SA###--->btnOpenService--------start");

        // With no stored mobile number, the activation dialog is reset and shown, and no login is
        // attempted.
        if (TextUtils.isEmpty(SettingsManager.getMobile(context))) {

        	// no mobile number yet: start the activation flow
        	if (ActivationDialog.getInstance() != null) {
        		ActivationDialog.clearInstance();
        	}
        	
        	ActivationDialog.getInstance(context).showActivationDialog();
        	
    		AuthLogger.getInstance(context);
    		AuthLogger.logError(TAG, "SA###--->btnOpenService--------\u6fc0\u6d3b\u6d41\u7a0b");
        } else {
        	String[] tmpLoginParams = LoginHelper.loadLoginInfo(context);
           	// Exactly one saved parameter continues into the open flow, and exactly two are routed
           	// to onExpressLogin. Null or any other count returns without action.
           	if (tmpLoginParams == null || tmpLoginParams.length != 1) {
               	if (tmpLoginParams != null && tmpLoginParams.length == 2) {
               		onExpressLogin(intent);
               	}
               	return;
        	}
        	pendingIntent = intent;
        	// "sa_reset" takes priority and opens the web view. Otherwise "sa_waitopen", set by
        	// AutoOpenClickListener, shows a fixed notice instead of the choice dialog.
        	if(SharedPreferencesUtil.getBoolean(context, "sa_reset", false)){
        		AuthLogger.getInstance(context);
        		AuthLogger.logError(TAG, "SA###--->getResetPWD is true");
        		  launchWebView();
        	}else{
            	if(SharedPreferencesUtil.getBoolean(context, "sa_waitopen", false)) {
            		DialogUtils.showOneButtonDialog(context, R.string.sa_dialog_title, "\u60a8\u5df2\u7ecf\u7533\u8bf7\u8fc7\u5f00\u901a WLAN \u670d\u52a1\u4e86,\u8bf7\u60a8\u7a0d\u52a0\u7b49\u5f85,\u4e0d\u8981\u91cd\u590d\u53d1\u9001\u77ed\u4fe1.\n\u6839\u636e\u60a8\u7684\u7f51\u7edc\u60c5\u51b5,\u8fd0\u8425\u5546\u56de\u9988\u77ed\u4fe1\u53ef\u80fd\u4f1a\u57282\u5206\u949f\u81f330\u5206\u949f\u5185\u6536\u5230.", R.string.wifi_cancel).show();
            	} else {
            		showUserSelectOpenDialog().show();
            	}
        	}
        }
    }
    
    /**
     * Already shows the dialog before returning it. The callers' extra show() only brings the same
     * dialog forward.
     */
    private Dialog showUserSelectOpenDialog() {
    	
    	LuaScriptRunner scriptRunner = null;
    	try {
    		AuthLogger.getInstance(context);
    		AuthLogger.logInfo(TAG, "userSelectOpenDialog--->script--->" + history.getScriptCode());
    		scriptRunner = LuaScriptRunner.loadScript(context, history.getScriptCode());
		} catch (DefaultAuthException e) {
    		AuthLogger.getInstance(context);
    		AuthLogger.logError(TAG, "load script exception occur--->" + e.getMessage());
		}
		// The description text comes from the script's "openDescription" function, and is empty
		// when the script failed to load.
		String openDescription = scriptRunner != null ? scriptRunner.callFunctionGetString("openDescription") : "";
		
		Dialog dialog = new Dialog(context, R.style.MyDialog);
		dialog.setContentView(R.layout.operator_userselectopen_dialog);
		dialog.show();
		TextView detail = (TextView) dialog.findViewById(R.id.sa_open_detail);
		detail.setText(openDescription);
		
		View viewManualOpen = dialog.findViewById(R.id.manualOpen);
		viewManualOpen.setOnClickListener(new ManualOpenClickListener(this, dialog));
		
		View viewAutomaticOpen = dialog.findViewById(R.id.automaticOpen);
		viewAutomaticOpen.setOnClickListener(new AutoOpenClickListener(this, dialog));
		
		View viewNormalLogin = dialog.findViewById(R.id.normalLogin);
		viewNormalLogin.setOnClickListener(new NormalLoginClickListener(this, dialog));
		
		View viewCancel = dialog.findViewById(R.id.cancel);
		viewCancel.setOnClickListener(new CancelClickListener(this, dialog));
		
		return dialog;
	}

	/**
     * Sets the result callback of this controller.
     * 
     * @param callback
     */
    public final void setResultCallback(AuthCallback callback) {
    	this.resultCallback = callback;
    }
    
    // shows the progress dialog and starts the thread that runs the auth script
    final void launchSecondAuth(String typeName, int saType,
			String templateName, String scriptName, String... loginParams) {
		try {
			AuthLogger.getInstance(context);
			AuthLogger.logError(TAG, "SA###--->launchSA---from:" + typeName);

			AuthLogger.getInstance(context);
			AuthLogger.logInfo(TAG, "launchSA()--->script:" + scriptName + ", scriptvalid:true");
			// If a progress dialog already exists, it is dismissed and then shown again below with
			// its earlier text. The prompt is chosen only on first creation.
			if (promptDialog != null) {
				promptDialog.dismiss();
				AuthLogger.getInstance(context);
				AuthLogger.logInfo(TAG, "promptDialog.dismiss()--->");
			} else {
				String prompt = "";

				// saType 1 is open, 2 is express login and 3 is disconnect. Any other value leaves
				// the prompt empty.
				if (saType == 1) {
					prompt = "\u6b63\u5728\u5f00\u901aWLAN\u4e1a\u52a1...";
				} else if (saType == 2) {
					prompt = "\u6b63\u5728\u8fdb\u884c\u5feb\u6377\u767b\u5f55...";
				} else if (saType == 3) {
					prompt = "\u6b63\u5728\u4e0b\u7ebfWLAN\u4e1a\u52a1,\u5982\u5c1d\u8bd5\u51e0\u6b21\u6ca1\u6709\u4e0b\u7ebf\uff0c\u8bf7\u81f4\u7535\u670d\u52a1\u63d0\u4f9b\u5546\u6216\u8005\u65ad\u5f00WiFi\u8fde\u63a5.";
				}

				promptDialog = new Dialog(context, R.style.MyDialog);
				promptDialog.setContentView( R.layout.progress_dialog);
				progressMsg = (TextView)promptDialog.findViewById(R.id.progress_msg);
				progressMsg.setText(prompt);
				promptDialog.show();
				AuthLogger.getInstance(context);
				AuthLogger.logInfo(TAG, "promptDialog = expressLogin(prompt)--->");
			}

			promptDialog.setCancelable(true);
			promptDialog.show();

			// The thread receives the operation type, template, script name and login parameters,
			// and runs separately from the UI thread.
			new WifiConnectThread(this, "WifiInfoActivity.launchSA.HandlerThread", saType, templateName, scriptName, loginParams).start();
		} catch (Exception e) {
		}
	}

	final void destroyWiFiReceiver() {
    	AuthLogger.getInstance(context);
    	AuthLogger.logInfo(TAG, "SA---destoryWiFiReceiver--->");
        // Clearing the field after unregistering makes a second call a no-op. unregisterReceiver
        // failures are caught here.
        if (wifiReceiver != null) {
        	try {
        		AuthLogger.getInstance(context);
        		AuthLogger.logInfo(TAG, "SA---destoryWiFiReceiver--->start<---");

        		context.unregisterReceiver(wifiReceiver);
        		wifiReceiver = null;
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }
    }
	
    public final void onDisconnectService(Intent intent) {
    	
    	AuthLogger.getInstance(context);
    	AuthLogger.logError(TAG, "SA###--->btnDisconnectService--------start");
    	
    	pendingIntent = intent;
    	String[] tmpLoginParams = LoginHelper.loadLoginInfo(context);
       	// saType 3 is the disconnect operation. With no saved parameters, onError("200##") takes
       	// the success path: it dismisses any progress dialog and calls cleanup.
       	if (tmpLoginParams != null && tmpLoginParams.length > 0) {
       		launchSecondAuth("disconnectService", 3,
       				normalizeOperatorName(history.getSsid()), history.getScriptCode(),
       		        tmpLoginParams);
       	} else {
       		onError("200##");
       	}
    }

    /**
     * Handles the result codes reported by the auth script ("code##message").
     * 
     * @param from
     */
    @Override
    public final void onError(String from) {
    	// split drops trailing empty strings. "1000001##Connecting" gives
    	// ["1000001","Connecting"], while "200##" gives ["200"]. Code 1000001 therefore needs text
    	// after "##" for tmpStr[1] to exist.
    	String[] tmpStr = from.split("##");
		if (tmpStr[0].equals("1000001")) {
			if (promptDialog != null) {
				// show the message in the progress dialog
				Message message = new Message();
				message.what = MSG_CONN_SUCCESS;
				message.obj = tmpStr[1];
				messageHandler.sendMessage(message);
			}
		} else if (tmpStr[0].equals("1000002")) {
			messageHandler.sendEmptyMessage(MSG_MANUAL_LOGIN);
		} else if (tmpStr[0].equals("1000003")) {
			messageHandler.sendEmptyMessage(MSG_LOGIN_ERROR);
		} else if (tmpStr[0].equals("200")) {
			AuthLogger.getInstance(context);
			AuthLogger.logError(TAG, "SA###\u6210\u529f--->handler: " + messageHandler + "; intent: " + pendingIntent);
			AuthLogger.getInstance(context);
			AuthLogger.logInfo(TAG, "SA###\u6210\u529f  \u6267\u884c--->");
			if (promptDialog != null) {
				AuthLogger.getInstance(context);
				AuthLogger.logInfo(TAG, "SA###promptDialog != null--->");
				promptDialog.dismiss();
				
				// The pending intent is started only when a progress dialog existed, so a success
				// before launchSecondAuth started nothing.
				if (pendingIntent != null) {
					context.startActivity(pendingIntent);
				} else if (resultCallback != null) {
					AuthCallback callback = resultCallback;
				}
	        }else{
				AuthLogger.getInstance(context);
				AuthLogger.logInfo(TAG, "SA###promptDialog == null--->");
			}
			// Unregisters the receiver and destroys the script manager before the remaining
			// dialogs are closed.
			cleanup();

			if (loginDialog != null) {
				loginDialog.dismiss();
			}
			if (operatorDialog != null) {
				operatorDialog.dismiss();
			}

			AuthLogger.getInstance(context);
			AuthLogger.logInfo(TAG, "SA###\u6210\u529f  \u7ed3\u675f--->");
			AuthLogger.getInstance(context);
			// The log is cleared only on success. Error codes keep it.
			AuthLogger.clearLog();
		} else if (tmpStr[0].equals("1000004")) {
			messageHandler.sendEmptyMessage(MSG_TIMEOUT);
		} else if (tmpStr[0].equals("1000005")) {
			messageHandler.sendEmptyMessage(MSG_DISCONNECT_TIMEOUT);
		} else if (tmpStr[0].equals("1000007")) {
			messageHandler.sendEmptyMessage(MSG_DISCONNECT_ERROR);
		}
	}

    /**
     * Ends a run: unregisters the Wi-Fi receiver, destroys the ScriptWebManager instance and drops
     * the result callback.
     */
    public final void cleanup() {
        destroyWiFiReceiver();
        createHelper().destroy();
		if (resultCallback != null) {
			resultCallback = null;
		}
	}
    
	/**
	 * Opens the web view for second auth.
	 */
	final void launchWebView() {
		Intent intent = new Intent(context, WifiOtherSAsWebViewActivity.class);
		// XAccessPoint is passed as the "Parcel" extra, so the web view activity receives the same
		// access point data.
		intent.putExtra("Parcel", accessPoint);
		intent.putExtra("redirectUrl", "http://portal.example/");
		context.startActivity(intent);
	}

}
