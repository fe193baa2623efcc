/*
 * Turns messages delivered to this Handler into UI and WiFi actions on the ReWifiListActivity it
 * holds. It reads and writes that activity's fields directly: the list, the adapter, the selected
 * access point and the prompt views. The message code selects the action: enabling or disabling
 * WiFi, refreshing the access point list, showing prompts and toasts, opening portal web views,
 * pinging, or handling update info from a Bundle. Several one-shot actions are gated by static
 * counters on ReWifiListActivity (indexI to indexM), which a branch raises from 0 so that later
 * messages of that kind only log. Unknown codes are ignored.
 */
package com.quararex.sdw.joinwi.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.adapter.ReWifiListAdapter;
import com.quararex.sdw.joinwi.bin.XAccessPoint;
import com.quararex.sdw.joinwi.service.SdkVersion;
import com.quararex.sdw.joinwi.ui.dialog.ProvinceListDialog;
import com.quararex.sdw.joinwi.webview.secondauth.LoginHelper;
import com.quararex.sdw.joinwi.webview.secondauth.SecondAuthController;
import com.quararex.sdw.joinwi.wifi.script.type.WifiOtherSAsWebViewActivity;
import com.quararex.sdw.joinwi.wifi.util.AppSettings;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.ProgressDialogUtil;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;
import com.quararex.sdw.joinwi.wifi.util.SharedPreferencesUtil;
import com.quararex.sdw.joinwi.wifi.util.StringUtils;

import java.util.List;

final class ReWifiListMessageHandler extends Handler {
    final ReWifiListActivity activity;

    ReWifiListMessageHandler(final ReWifiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 4097: {
             // If setWifiEnabled returns false, the progress dialog closes and the switch and
             // empty view show the off/error state. The return value is saved under
             // setWifiEnabledReturn either way.
             boolean res=activity.wifiManager.setWifiEnabled(true);
              if(!res){
            	  ProgressDialogUtil.dismissProgress();
                  activity.switchButton
                  .setBackgroundResource(R.drawable.btn_wifi_switch_style_off);
                  activity.emptyView.setText("WiFi状态出错！");
                  
              }
              SharedPreferencesUtil.saveBoolean(activity, "setWifiEnabledReturn",res);
               break;
            }
            case 4098: {
                // Records the result under the same key as the enable case; no UI is changed here.
                boolean res = activity.wifiManager.setWifiEnabled(false);
                SharedPreferencesUtil.saveBoolean(activity, "setWifiEnabledReturn", res);
                break;
            }
            case 4099: {
                // Removing queued 4099 messages keeps an earlier delayed hide from firing again
                // after this one.
                activity.handler.removeMessages(4099);
                activity.promptLayout.setVisibility(View.GONE);
                break;
            }
            case 4100:
                // msg.obj must be a List of XAccessPoint; anything that is not a List throws
                // ClassCastException here.
                ReWifiListActivity.updateListView(activity, (List<XAccessPoint>) msg.obj);
                break;
            case 4101: {
                final Bundle bundle = msg.getData();
                final String msgstr = bundle.getString("msgstr");
                // A missing msgstr leaves the prompt text unchanged. Unlike 4102, this case never
                // schedules a hide.
                if (msgstr != null) {
                    activity.promptView.setText(msgstr);
                }
                break;
            }
            case 4102: {
                final Bundle bundle = msg.getData();
                final String msgstr = bundle.getString("msgstr");
                if (msgstr != null) {
                    activity.promptView.setText(msgstr);
                    // hide the prompt again after one second
                    activity.handler.sendEmptyMessageDelayed(
                            4099, 1000);
                }
                break;
            }
            case 4103:
                // Ends the pull-to-refresh animation before the new list from msg.obj is posted to
                // the activity.
                activity.listView.onRefreshComplete();
                ReWifiListActivity.postApList(activity, (List<XAccessPoint>) msg.obj);
                break;
            case 4113: {
                // WiFi has been switched off: clear the list
                ProgressDialogUtil.dismissProgress();
                final int wifiState = activity.wifiManager.getWifiState();
                activity.switchButton
                        .setBackgroundResource(R.drawable.btn_wifi_switch_style_off);
                activity.currentConnectInfo.setText(null);
                // The list is cleared in place, so the adapter and the activity keep sharing the
                // same list object. A null list stays null and is handed to the adapter as it is.
                if (activity.apList != null) {
                    activity.apList.clear();
                }
                // The screen's selected access point and the app-wide current access point are
                // dropped together.
                activity.selectedAp = null;
                AppSettings.currentAccessPoint = null;
                // The adapter is created on first use; otherwise the existing one is refreshed
                // with the same list.
                if (activity.listAdapter == null) {
                    activity.listAdapter = new ReWifiListAdapter(activity, activity.apList);
                    activity.listView.setAdapterWithTime(activity.listAdapter);
                } else {
                    activity.listAdapter.updateData(activity.apList);
                    activity.listAdapter.notifyDataSetChanged();
                }
                // The list is cleared in every state, but the closed-WiFi text is shown only while
                // the state is DISABLED or DISABLING. In any other state the empty view keeps its
                // text.
                if (wifiState != WifiManager.WIFI_STATE_DISABLED
                        && wifiState != WifiManager.WIFI_STATE_DISABLING) {
                    break;
                }
                final String closedText = activity.getString(R.string.closed_wifi);
                final SpannableString closedSpan = new SpannableString(closedText);
                // Colours characters 0 to 8 of the closed_wifi string, so that string must have at
                // least 9 characters or setSpan throws.
                closedSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#13bef2")), 0, 9,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                activity.emptyView.setText(closedSpan);
                break;
            }
            case 4114:
                // WiFi has been switched on
                ProgressDialogUtil.dismissProgress();
                activity.switchButton
                        .setBackgroundResource(R.drawable.btn_wifi_switch_style_on);
                activity.emptyView.setText("正在扫描可用热点...");
                // A rescan (4112) starts only when the service mode is not 15 and the service is
                // not already refreshing; otherwise this case only logs.
                if (activity.getServiceMode() != 15 && !activity.serviceRefreshing) {
                    LogUtils.info(ReWifiListActivity.TAG, "wifi开关打开后刷新 ");
                    activity.startWifiOperation(4112);
                    break;
                }
                LogUtils.warn(ReWifiListActivity.TAG, "service正在自己刷新中, 打开WiFi指示灯");
                break;
            case 4115:
                // the province dialog is shown only once
                if (ReWifiListActivity.indexI == 0) {
                    LogUtils.tmpError(ReWifiListActivity.TAG,
                            "SA###首页---开始弹出省份dialog---1>" + ReWifiListActivity.indexI);
                    // indexI is raised before the connection and SSID checks. If the first 4115
                    // finds none of the three listed SSIDs connected, later 4115 messages only log
                    // until indexI is set back to 0.
                    ReWifiListActivity.indexI = ReWifiListActivity.indexI + 1;
                    if (activity.wifiUtil.isWifiConnected(activity)) {
                        final WifiInfo mWifiInfo = activity.wifiUtil.getCurrentWifiInfo(activity, activity.wifiManager);
                        // The platform gives the SSID in quotes; the names are compared without them.
                        if (mWifiInfo != null && !TextUtils.isEmpty(mWifiInfo.getSSID())
                                && (mWifiInfo.getSSID().replace("\"", "").equals("CMCC")
                                || mWifiInfo.getSSID().replace("\"", "").equals("ChinaUnicom")
                                || mWifiInfo.getSSID().replace("\"", "").equals("ChinaNet"))) {
                            final ProvinceListDialog mDialogProvinceListDialog = new ProvinceListDialog(activity, activity, activity.selectedAp);
                            final Dialog mDialogProvinceListuDialog = mDialogProvinceListDialog.createDialog();
                            mDialogProvinceListuDialog.show();
                        }
                    }
                    break;
                }
                LogUtils.tmpError(ReWifiListActivity.TAG,
                        "SA###首页---开始弹出省份dialog---2>" + ReWifiListActivity.indexI);
                break;
            case 4116:
                LogUtils.warn(ReWifiListActivity.TAG,
                        "SA###首页--->Longitude:" + SettingsManager.getLongitude(activity) + "; Latitude: "
                        + SettingsManager.getLatitude(activity) + "; ProvinceCode: "
                        + SettingsManager.getProvCode(activity) + "; ProvinceName: "
                        + SettingsManager.getProvName(activity));
                // indexOf(...) <= 0 is true both when open.jd is absent (-1) and when the script
                // code starts with it (0). Only a later position, such as 1 in xopen.jd, skips the
                // whole block. selectedAp, its local history and its script code must all be
                // non-null here.
                if (activity.selectedAp.getLocalHistory().getScriptCode().indexOf("open.jd") <= 0) {
                    // A script code containing _sp.jd after position 0 opens the portal web view
                    // once, gated by indexJ. This branch breaks out before resetIndexes is
                    // reached.
                    if (activity.selectedAp.getLocalHistory().getScriptCode().indexOf("_sp.jd") > 0) {
                        if (ReWifiListActivity.indexJ == 0) {
                            LogUtils.warn(ReWifiListActivity.TAG,
                                    "SA###首页---特殊脚本---1>" + ReWifiListActivity.indexJ);
                            ReWifiListActivity.indexJ = ReWifiListActivity.indexJ + 1;
                            final Intent intent = new Intent(activity,
                                    WifiOtherSAsWebViewActivity.class);
                            intent.putExtra("Parcel", activity.selectedAp);
                            intent.putExtra("redirectUrl", "http://portal.example/");
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.activity_enter,
                                    R.anim.activity_exit);
                            break;
                        }
                        LogUtils.warn(ReWifiListActivity.TAG,
                                "SA###首页---特殊脚本---2>" + ReWifiListActivity.indexJ);
                        break;
                    }
                    LogUtils.info(ReWifiListActivity.TAG,
                            "afterConnected--->ssid1:" + activity.selectedAp.getLocalHistory().getSsid());
                    // A new SecondAuthController replaces any earlier one on the activity, and the
                    // activity receives its results as the callback.
                    activity.authHelper = new SecondAuthController(activity, activity.selectedAp, null, false);
                    activity.authHelper.setResultCallback(activity);
                    // Without a saved mobile number, the service-open flow runs once, gated by
                    // indexK.
                    if (TextUtils.isEmpty(SettingsManager.getMobile(activity))) {
                        if (ReWifiListActivity.indexK == 0) {
                            LogUtils.warn(ReWifiListActivity.TAG,
                                    "SA###首页---没有手机号码，进行激活---1>" + ReWifiListActivity.indexK);
                            ReWifiListActivity.indexK = ReWifiListActivity.indexK + 1;
                            activity.authHelper.onOpenService((Intent) null);
                        } else {
                            LogUtils.warn(ReWifiListActivity.TAG,
                                    "SA###首页---没有手机号码，进行激活---2>" + ReWifiListActivity.indexK);
                        }
                    } else {
                        LogUtils.warn(ReWifiListActivity.TAG,
                                "手机号码--->" + SettingsManager.getMobile(activity));
                        // The stored login info chooses the flow. One entry opens the service
                        // (gated by indexL), two or more run express login (gated by indexM), and
                        // an empty array does nothing.
                        final String[] account = LoginHelper.loadLoginInfo(activity);
                        if (account.length > 0) {
                            if (account.length == 1) {
                                if (ReWifiListActivity.indexL == 0) {
                                    LogUtils.warn(ReWifiListActivity.TAG,
                                            "SA###首页--只有手机号码，进行开通操作--1>" + ReWifiListActivity.indexL);
                                    ReWifiListActivity.indexL = ReWifiListActivity.indexL + 1;
                                    activity.authHelper.onOpenService((Intent) null);
                                } else {
                                    LogUtils.warn(ReWifiListActivity.TAG,
                                            "SA###首页--只有手机号码，进行开通操作--2>" + ReWifiListActivity.indexL);
                                }
                            } else if (ReWifiListActivity.indexM == 0) {
                                LogUtils.warn(ReWifiListActivity.TAG,
                                        "SA###首页--手机号码和密码都有，进行快捷登录操作--1>" + ReWifiListActivity.indexM);
                                ReWifiListActivity.indexM = ReWifiListActivity.indexM + 1;
                                activity.authHelper.onExpressLogin(null);
                            } else {
                                LogUtils.warn(ReWifiListActivity.TAG,
                                        "SA###首页--手机号码和密码都有，进行快捷登录操作--2>" + ReWifiListActivity.indexM);
                            }
                        }
                    }
                    // Reached after every auth branch above, even when a counter blocked the call.
                    ReWifiListActivity.resetIndexes("MSG_WIFI_SA_CONNECT");
                }
                break;
            case 4117: {
                // msg.obj is cast to String, so anything that is not a String throws
                // ClassCastException.
                final String desc = (String) msg.obj;
				Toast.makeText(activity,
						desc, Toast.LENGTH_SHORT).show();
                break;
            }
            case 4118: {
                final String urlJingdong = (String) msg.obj;
                // isWifiConnected is checked first, so getCurrentWifiInfo is only called when a
                // connection exists.
                final WifiInfo currentWifi = activity.wifiUtil.isWifiConnected(activity) ? activity.wifiUtil.getCurrentWifiInfo(activity, activity.wifiManager) : null;
                // The URL in msg.obj is opened only when the connected SSID, with quotes removed,
                // equals the selected access point's saved SSID; otherwise the message is dropped.
                // selectedAp is read only after the first two checks pass.
                if (currentWifi != null && !TextUtils.isEmpty(currentWifi.getSSID()) 
                		&& currentWifi.getSSID().replace("\"", "").equals(activity.selectedAp.getLocalHistory().getSsid())) { //判断wifi是否已连接成功,是才执行下面的代码		
            		final Intent intent = new Intent(activity,
							WifiOtherSAsWebViewActivity.class);
					intent.putExtra("Parcel", activity.selectedAp);
					intent.putExtra("redirectUrl", urlJingdong);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.activity_enter,
							R.anim.activity_exit);
        		}
                break;
            }
            case 4119:
                activity.listView.showRefreshing();
                ReWifiListActivity.showNearbyCount(activity);
                break;
            case 4120:
                // The prompt is shown only when nearby access points were counted. 4119 shows the
                // list's refreshing header instead.
                if (activity.nearbyCount > 0) {
                    activity.promptLayout.setVisibility(View.VISIBLE);
                }
                ReWifiListActivity.showNearbyCount(activity);
                break;
            case 4121: {
            	final XAccessPoint accessPoint = (XAccessPoint) msg.obj;
				// msg.obj must be the XAccessPoint the script runner starts with.
				activity.scriptRunner.start(accessPoint);
                break;
            }
            case 4128:
                // Each 4128 starts a new PingTask, which replaces activity.remoteCallback with a
                // new pinger.
                new PingTask(activity).execute("ping");
                break;
            case 4129: {
                final Bundle bundle = msg.getData();
                final String upType = (String) bundle.get("UpdateType");// 更新类型
                final String downUrl = (String) bundle.get("DownURL");// 下载地址
                final String mobile = (String) bundle.get("MobileNum");// 获取到的手机号码
                final String area = (String) bundle.get("Area");// 获取到运营商登录地
                final String orderRule = (String) bundle
                        .get("OrderWLANRule");// 获取到需要订购的热点类型
                final String matchPasswdRule = (String) bundle
                        .get("MatchedPasswdRule");// 起效果的密码匹配模式

                bundle.get("VersionName");

                final String updateMsg = (String) bundle.get("UpdateContent");// 新版本更新信息

                Log.i(ReWifiListActivity.TAG, "autoUpdate infomation:mobileNum=" + mobile
                        + ",area=" + area + ",orderWLANRule=" + orderRule
                        + ",matchedPasswdRule=" + matchPasswdRule);

                final Context context = activity.getApplicationContext();
                // The mobile number is saved even when it is absent from the bundle, and an empty
                // area is stored as qg.
                SharedPreferencesUtil.saveString(context, "mobile", mobile);// 保存手机号码信息
                SharedPreferencesUtil.saveString(context,
                        "OperatorsLoginArea",
                        StringUtils.isEmpty(area) ? "qg" : area);// 保存当前运行商登录地信息
                // Rules are cached only when non-empty, so an empty value keeps the previously
                // cached rule.
                if (StringUtils.isNotEmpty(orderRule)) {
                    SharedPreferencesUtil
                            .saveString(context, "CacheOrderRule", orderRule);
                }
                if (StringUtils.isNotEmpty(matchPasswdRule)) {// 登录密码模式
                    SharedPreferencesUtil.saveString(context,
                            "CacheMatchPasswdRule", matchPasswdRule);
                }

                // No dialog is shown once the activity is finishing, or when UpdateType is null,
                // empty or the text null. The preferences above are saved in every case.
                if (!activity.isFinishing()) {
                    if (!"".equals(upType) && !"null".equals(upType)
                            && upType != null) {
                        // UpdateType 1 shows the version dialog; any other value, such as 2, shows
                        // the update dialog. Both get the download URL and the update text.
                        if (!"1".equals(upType)) {
                            final Dialog updateDialog = activity
                                    .createUpdateDialog(downUrl, upType,
                                            updateMsg);
                            updateDialog.show();
                        } else {
                            final Dialog versionDialog = activity
                                    .createVersionDialog(downUrl, upType,
                                            updateMsg);
                            versionDialog.show();
                        }
                    }

                }
            }
                break;
            case 4130:
                // smoothScrollToPosition exists from API level 8, so older devices skip the
                // scroll.
                if (SdkVersion.SDK_INT >= 8) {
                    activity.listView.smoothScrollToPosition(0);
                }
                break;
            case 4147:
                // Shows the same error display as a failed enable in 4097 and also clears the
                // connection info; nothing is saved to preferences.
                ProgressDialogUtil.dismissProgress();
                activity.currentConnectInfo.setText(null);
                activity.switchButton
                        .setBackgroundResource(R.drawable.btn_wifi_switch_style_off);
                activity.emptyView.setText("WiFi状态出错！");
                break;
            case 4148:
                activity.listView.onRefreshComplete();
                break;
            case 4149:
                ReWifiListActivity.clearFailurePrompt(activity);
                break;
            case 4150:
                // Unlike 4115, this shows the province dialog with no access point, with no indexI
                // gate and no SSID check.
                final ProvinceListDialog mProvinceListDialog = new ProvinceListDialog(activity, activity, null);
                final Dialog mProvinceListuDialog = mProvinceListDialog.createDialog();
                mProvinceListuDialog.show();
                break;
              
            default:
                break;
        }
    }
}
