/*
 * Reads the update-check reply fields as Strings and caches four of them in shared preferences
 * under fixed keys. It then builds one WifiUpdateActivity intent whose extras depend on whether an
 * update type came back. The values are saved even when the activity is finishing; in that case
 * only the dialog hiding and the screen launch are skipped.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.quararex.sdw.joinwi.callback.MapCallback;
import com.quararex.sdw.joinwi.wifi.util.SharedPreferencesUtil;

import java.util.Map;

/**
 * Handles the update-check reply for AboutActivity and MoreActivity. It stores the account
 * values, hides the screen's progress dialog, then opens WifiUpdateActivity.
 */
final class UpdateCheckCallback extends MapCallback {
	final Activity activity;
	private final ProgressDialog progressDialog;

	UpdateCheckCallback(Activity activity, ProgressDialog progressDialog) {
		super();
		this.activity = activity;
		this.progressDialog = progressDialog;

	}

	@Override
	public final void onResult(Map map) {
		// Each value is cast to String, so a non-String value in the map throws ClassCastException
		// here.
		String updateType = (String) map.get("UpdateType");
		String downUrl = (String) map.get("DownURL"); // apk下载地址
		String mobileNum = (String) map.get("MobileNum"); // 手机号
		String area = (String) map.get("Area");
		String orderWlanRule = (String) map.get("OrderWLANRule"); // 用户配置信息
		String useCurrentRule = (String) map.get("MatchedPasswdRule");
		String message = (String) map.get("Message");
		String versionName = (String) map.get("VersionName"); // 版本名称
		String updateContent = (String) map.get("UpdateContent"); // 版本更新内容

		Context ctx = activity.getApplicationContext();
		// 保存手机号
		SharedPreferencesUtil.saveString(ctx,
				"mobile", mobileNum);
		// 保存运营商地区
		SharedPreferencesUtil.saveString(ctx,
				"OperatorsLoginArea", area);
		// 保存用户配置信息
		SharedPreferencesUtil.saveString(ctx,
				"CacheOrderRule", orderWlanRule);
		// 保存匹配的密码规则
		SharedPreferencesUtil.saveString(ctx,
				"CacheMatchPasswdRule", useCurrentRule);

		// 版本更新
		Intent updateIntent = new Intent(activity, WifiUpdateActivity.class);
		// If the activity is already finishing, nothing is started and the dialog is left as it
		// is.
		if (!activity.isFinishing()) {
			if (progressDialog != null) {
				progressDialog.hide();
			}
			// 有更新
			if (!"".equals(updateType) && !"null".equals(updateType)
					&& updateType != null) {
				// code 1 marks the update branch; the receiver also gets the version name, notes,
				// download address and type, while code 0 carries notes and Message instead.
				updateIntent.putExtra("code", 1);
				updateIntent.putExtra("VersionName", versionName);
				updateIntent.putExtra("UpdateContent", updateContent);
				updateIntent.putExtra("downUrl", downUrl);
				updateIntent.putExtra("updateType", updateType);
				activity.startActivity(updateIntent);
			} 
			else { // 已是最新版本
				updateIntent.putExtra("code", 0);
				updateIntent.putExtra("UpdateContent", updateContent);
				updateIntent.putExtra("Message", message);
				activity.startActivity(updateIntent);
			}
		}
	}
}
