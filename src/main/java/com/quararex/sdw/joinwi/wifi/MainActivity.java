/*
 * Hosts a five-tab screen: a GridView bar of icons above a LinearLayout container, which holds the
 * decor view of a child activity started through the group's LocalActivityManager under a fixed
 * id. switchTab drives all navigation, except that tab 2 launches WifiWebViewSearchActivity as a
 * separate activity. onCreate builds the bar, records a start flow, sends a one-time home-screen
 * shortcut broadcast and then opens tab 0. onNewIntent turns the "type" and "wantedOper" extras
 * into AppSettings.province changes or a third-tab image change before routing to switchTab. A
 * back press opens an exit dialog, and onDestroy records the end flow.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.adapter.ImageIndicatorAdapter;
import com.quararex.sdw.joinwi.map.WifiMapViewController;
import com.quararex.sdw.joinwi.ui.ReSplashActivity;
import com.quararex.sdw.joinwi.ui.ReWifiListActivity;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;
import com.quararex.sdw.joinwi.wifi.util.FlowStatsSaver;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;
import com.quararex.sdw.joinwi.wifi.util.SharedPreferencesUtil;

public class MainActivity extends ActivityGroup {
	static final String TAG = MainActivity.class.getSimpleName();
	GridView topBar;
	ImageIndicatorAdapter tabAdapter;
	private LinearLayout container;
	private View currentView, settingsView, moreView;
	/**
	 * The three icon arrays are parallel and indexed by tab position 0 to 4. onCreate sets the
	 * column count from tabIcons.length (5) and hands all three arrays to the adapter.
	 */
	int[] tabIcons = new int[] { R.drawable.main_tab_list,
			R.drawable.main_tab_search, R.drawable.main_tab_web,
			R.drawable.main_tab_settings, R.drawable.main_tab_more
	};
	int[] selectedTabIcons = new int[] { R.drawable.icon_list_selected,
			R.drawable.icon_search_selected, R.drawable.icon_web_selected,
			R.drawable.icon_settings_selected, R.drawable.icon_more_selected,
	};
	int[] firstTabIcons = new int[] { R.drawable.icon_list_first,
			R.drawable.icon_search_first, R.drawable.icon_web_first,
			R.drawable.icon_settings_first, R.drawable.icon_more_first
	};

	/**
	 * Positions 0, 1, 3 and 4 mark the tab selected, empty the container and add that child's
	 * decor view at full size. Any other position except 2 ends with the tab marked and the
	 * container empty.
	 */
	final void switchTab(int position, Intent intent) {
		// Tab 2 neither updates the selection nor clears the container, so the previously embedded
		// view stays in place. The query string joins the stored "mobile" preference with the
		// device IMEI and IMSI; a missing preference is concatenated as the text null.
		if (2 == position) {
			String mobile = SharedPreferencesUtil.getString(this,
					"mobile", (String) null);
			String url = "http://portal.example/welcome.jsp?mobile=" + mobile
					+ "&imei=" + SettingsManager.getImei(MainActivity.this)
					+ "&imsi=" + SettingsManager.getImsi(MainActivity.this);
			Intent intentTmp = new Intent();
			intentTmp.setClass(MainActivity.this,
					WifiWebViewSearchActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("Name", url);
			bundle.putString("searchType", "address");
			intentTmp.putExtras(bundle);
			startActivity(intentTmp);
		} else {
			tabAdapter.setSelectedItem(position);
			this.container.removeAllViews();
			switch (position) {
			case 0:
				// An intent from onNewIntent has its class rewritten to ReWifiListActivity and is
				// set on the running child, so that child's getIntent() returns the new extras
				// such as wantedOper. This needs the child to exist under the same id already,
				// which onCreate ensures through switchTab(0, null).
				if (intent != null) {
					intent.setClass(this, ReWifiListActivity.class);
					getLocalActivityManager().getActivity("ReWifiListActivity")
							.setIntent(intent);
					LogUtils.info(TAG,
							"wantedOper--->"
									+ intent.getStringExtra("wantedOper"));
				} else {
					intent = new Intent(this, ReWifiListActivity.class);
				}
				
				this.currentView = getLocalActivityManager().startActivity(
						"ReWifiListActivity", intent)
						.getDecorView();
				this.container.addView(this.currentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				break;
			case 1:
				Intent intentTmp = new Intent(this,
						WifiMapViewController.class);
				View mWifiMapView = getLocalActivityManager().startActivity(
						"WifiMapViewController", intentTmp)
						.getDecorView();
				LogUtils.debug(TAG, "intent--->" + intentTmp.toString());
				LogUtils.debug(TAG, "mWifiMapView--->" + mWifiMapView.toString());
				this.container.addView(mWifiMapView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				break;
			case 3:
				intent = new Intent(this, SettingsActivity.class);

				this.settingsView = getLocalActivityManager().startActivity(
						"settingActivity",
						intent).getDecorView();

				this.container.addView(this.settingsView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				break;
			case 4:
				intent = new Intent(this, AboutActivity.class);

				this.moreView = getLocalActivityManager().startActivity(
						"moreActivity", intent)
						.getDecorView();

				this.container.addView(this.moreView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				break;
			}
		}
	}

	void onHeadSelected(int position) {
		switchTab(position, null);
	}

	// 保存当前设置
	void saveSettings() {
		// Each line pairs a preference key with the AppSettings static field written to it. The
		// keys do not follow the field names, so a rename on either side must keep the pairs as
		// listed.
		SharedPreferencesUtil.saveBoolean(this, "isAutoSearch", AppSettings.uploadInProgress);
		SharedPreferencesUtil.saveBoolean(this, "isNotifyNetwork", AppSettings.cellScanEnabled);
		SharedPreferencesUtil.saveInt(this, "searchTime", AppSettings.lastErrorCode);
		SharedPreferencesUtil.saveBoolean(this, "autoconnect", AppSettings.autoUpload);
		SharedPreferencesUtil.saveInt(this, "autodisconnect", AppSettings.sendCount);
		SharedPreferencesUtil.saveInt(this, "nodataclosewifi", AppSettings.retryCount);
		SharedPreferencesUtil.saveBoolean(this, "wifihistory", AppSettings.locationEnabled);
		SharedPreferencesUtil.saveBoolean(this, "notificationvoice", AppSettings.debugEnabled);
	}

	// 关闭搜索页面
	void closeSearchPage() {
		// Sends "close" under the same Name and searchType keys that switchTab fills for tab 2.
		// closeHotSearchPage sends the same pair to WifiWebViewHotSearchActivity.
		Intent intent = new Intent();
		intent.setClass(this, WifiWebViewSearchActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("Name", "close");
		bundle.putString("searchType", "close");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	// 关闭热点搜索页面
	void closeHotSearchPage() {
		Intent intent = new Intent();
		intent.setClass(this, WifiWebViewHotSearchActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("Name", "close");
		bundle.putString("searchType", "close");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	// 回到桌面并退出进程
	void exitApp() {
		// The home intent is started first so the launcher comes to the front before
		// System.exit(0) ends the whole process, including every child activity of this group.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		System.exit(0);
	}

	/**
	 * 点击回退键弹出退出选择对话框
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		// super.dispatchKeyEvent runs for every event, but its result is ignored; the return value
		// is decided below.
		super.dispatchKeyEvent(event);
	    //获取输入法管理器，关闭输入法键盘
        View view = getWindow().peekDecorView();
        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // While an input method is active, any key other than a back press going down returns
        // false at once. A back press going down hides the soft keyboard and then still falls
        // through to the exit dialog.
        boolean isActive  =inputmanger.isActive();
		LogUtils.warn(TAG,"ISACTIVE---> " + isActive);
        if(isActive ){
        	 LogUtils.warn(TAG,"ISACTIVE---> 软键盘存在---> dispatchKeyEvent-->false");
        	//隐藏软键盘              	
        	    if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){//表示按返回键
        	    	//关闭输入法键盘
            	    if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){  
            	    	   inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            	    } 
        	    } else {
        	    	return false;
        	    }
		}
	    // Only ACTION_DOWN opens the dialog, so the back key's ACTION_UP does not open a second
	    // one.
	    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
	    	try {
	    		//退出提示
		        LogUtils.debug(TAG,"exitDialog");
		        LayoutInflater exitInflater = LayoutInflater.from(MainActivity.this);
		        View exitView = exitInflater.inflate(R.layout.wifi_dialog_exit, null);
		        CheckBox cb = (CheckBox) exitView.findViewById(R.id.exitCB);
		        AlertDialog.Builder exitDialog = new AlertDialog.Builder(MainActivity.this);
		        exitDialog.setView(exitView);
		        // The checkbox from the wifi_dialog_exit layout is handed to ExitConfirmListener
		        // together with this activity, while the negative button only dismisses. A failure
		        // while inflating or showing is printed, and the event is still reported as
		        // handled.
		        exitDialog.setPositiveButton("是", new ExitConfirmListener(this, cb));
		        exitDialog.setNegativeButton("否", null);
		        exitDialog.create().show();
	        } catch (Exception e) {
				e.printStackTrace();
			}
	    }
		LogUtils.warn(TAG,"ISACTIVE---> 软键盘不存在---> dispatchKeyEvent-->true");
		// Every path not returned above reports the event as consumed, including any key other
		// than back when no input method is active.
		return true;
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// requestWindowFeature has to come before setContentView, which otherwise makes it throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_group);
		this.topBar = ((GridView) findViewById(R.id.gvTopBar));
		this.topBar.setNumColumns(this.tabIcons.length);
		this.topBar.setSelector(new ColorDrawable(Color.TRANSPARENT));
		this.topBar.setGravity(Gravity.CENTER);
		this.topBar.setVerticalSpacing(0);
		this.tabAdapter = new ImageIndicatorAdapter(this, this.tabIcons, this.firstTabIcons, this.selectedTabIcons);
		this.topBar.setAdapter(this.tabAdapter);
		topBar.setOnTouchListener(new ListTouchListener(this));
		this.container = ((LinearLayout) findViewById(R.id.Container));
		// 记录软件打开的记录
		FlowStatsSaver fss = new FlowStatsSaver(this);
		fss.saveStartFlow();

		LogUtils.info(TAG, "onCreate");
		// 创建桌面快捷方式
		if (!SharedPreferencesUtil.getBoolean(this, "isAddShortcut",
				false)) {
			// The isAddShortcut preference is set to true right after sendBroadcast, so this block
			// runs only while that preference is unset. The shortcut opens ReSplashActivity
			// through a launcher MAIN intent, and duplicate=false is sent along with the name and
			// icon.
			Intent addShortcutIntent = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");

			// 快捷方式的标题
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
					getString(R.string.app_name));
			// 快捷方式禁止重复
			addShortcutIntent.putExtra("duplicate", false);

			LogUtils.info(TAG, "ShortCut --> PackageName = "
					+ getPackageName());
			LogUtils.info(TAG, "ShortCut --> LocalClassName = "
					+ this.getLocalClassName());

			// 快捷方式的图标
			Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
					.fromContext(this, R.drawable.icon);
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					iconRes);

			// 快捷方式的动作
			Intent shortCutIntent = new Intent(Intent.ACTION_MAIN);
			shortCutIntent
					.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			shortCutIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
			shortCutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			shortCutIntent.setClass(this, ReSplashActivity.class);
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
					shortCutIntent);
			sendBroadcast(addShortcutIntent);
			SharedPreferencesUtil.saveBoolean(this,
					"isAddShortcut", true);
		}
		// Runs last because switchTab uses container and tabAdapter, both assigned above.
		this.switchTab(0, null);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		LogUtils.info(TAG, "*********onCreateOptionsMenu******************");
		menu.add("menu");
		// Returning false keeps the options menu from showing, even though an item was added.
		return false;
	}
	
	protected void onDestroy() {
		super.onDestroy();

		LogUtils.info(TAG, "onDestroy");
		FlowStatsSaver fss = new FlowStatsSaver(this);
		fss.saveEndFlow();
		

	}
	
	protected void onNewIntent(Intent intent) {
		LogUtils.info(TAG, "*********onNewIntent******************");
		super.onNewIntent(intent);
		// The "type" extra picks the tab, defaulting to 0. For type 0, wantedOper either sets
		// AppSettings.province, calls setThirdImage with a person icon, or, for wifimap, moves to
		// tab 1. For example, type 0 with wantedOper "conn" sets province to "conn" and reopens
		// the list tab with this intent.
		int redirectType = intent.getIntExtra("type", 0);
		switch (redirectType) {
		case 0:
			String oper = intent.getStringExtra("wantedOper");
			if ("conn".equals(oper)) {
				AppSettings.province = "conn";
			} else if ("confirm".equals(oper)) {
				AppSettings.province = "confirm";
			} else if ("deleteAccessPoint".equals(oper)) {
				AppSettings.province = "deleteAccessPoint";
			} else if ("person".equals(oper)) {
				tabAdapter.setThirdImage(R.drawable.main_tab_person);
			} else if ("personnew".equals(oper)) {
				tabAdapter.setThirdImage(R.drawable.main_tab_person_new);
			} else if ("disconnect".equalsIgnoreCase(oper)) {
				AppSettings.province = "disconnect";
			} else if ("wifimap".equalsIgnoreCase(oper)) {//在wifimapActivity中点击“wifi”按钮
				redirectType = 1;
			}
			LogUtils.info(TAG, "oper--->" + oper);
			break;

		}
		LogUtils.info(TAG, "redirectType--->" + redirectType);
		// The intent is passed on so that tab 0's child sees its extras; the other tabs build
		// their own intents.
		this.switchTab(redirectType, intent);
	}

	protected void onPause() {
		super.onPause();
		LogUtils.info(TAG, "onPause()");
	}

	protected void onRestart() {
		super.onRestart();
		// Runs on return from another activity, such as the one tab 2 launches without embedding;
		// the adapter is asked to release item 2.
		tabAdapter.releaseItem(2);
	}

	protected void onResume() {
		super.onResume();
		LogUtils.info(TAG, "onResume()");
	}
}
