/*
 * Stores a downloaded white list of scripts. Each entry is looked up by SSID and province, then
 * inserted if new or overwritten in place. When needed, its script is downloaded and MD5-checked
 * through WifiMatchManager.prepareScript. Each SSID's validity is then set from whether a checked
 * script path was obtained. The completion time is stored under "execwhite".
 */
package com.quararex.sdw.joinwi.service.connection;

import android.content.Context;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.bin.ScriptConfig;
import com.quararex.sdw.joinwi.dao2.WhiteListDao;
import com.quararex.sdw.joinwi.task.WhiteListSyncTask;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;
import com.quararex.sdw.joinwi.wifi.util.SharedPreferencesUtil;

import java.util.List;

final class SyncWhiteListTask extends WhiteListSyncTask {
	final WifiMatchManager matchManager;

	public SyncWhiteListTask(WifiMatchManager wifimatchmanager, Context context) {
		super(context);
		matchManager = wifimatchmanager;
	}

	@Override
	protected final void onWhiteListReady(List list) {
		WhiteListDao whitelistdao = new WhiteListDao(
				matchManager.context);
		for (int i = 0; i < list.size(); i++) {
			ScriptConfig scriptconfig1;
			String s;
			scriptconfig1 = whitelistdao.findBySsidAndProvince(
					((ScriptConfig) list.get(i)).getSsid(),
					((ScriptConfig) list.get(i)).getProvince());
			// s stays null unless prepareScript ran and returned a path, so an entry whose script
			// was not prepared in this pass is marked invalid below.
			s = null;
			if (scriptconfig1 == null) {
				// A new row copies every field of the downloaded entry; its script is fetched only
				// when the script URL is not empty.
				ScriptConfig scriptconfig = new ScriptConfig();
				scriptconfig.setSsid(((ScriptConfig) list.get(i)).getSsid());
				scriptconfig.setCity(((ScriptConfig) list.get(i)).getCity());
				scriptconfig.setDescription(((ScriptConfig) list.get(i))
						.getDescription());
				scriptconfig.setProvince(((ScriptConfig) list.get(i))
						.getProvince());
				scriptconfig.setRedirectUrl(((ScriptConfig) list.get(i))
						.getRedirectUrl());
				scriptconfig.setScriptMd5Code(((ScriptConfig) list.get(i))
						.getScriptMd5Code());
				scriptconfig.setScriptType(((ScriptConfig) list.get(i))
						.getScriptType());
				scriptconfig.setScriptUrl(((ScriptConfig) list.get(i))
						.getScriptUrl());
				scriptconfig.setUpdateTime(((ScriptConfig) list.get(i))
						.getUpdateTime());
				scriptconfig.setNeedCollect(((ScriptConfig) list.get(i))
						.getNeedCollect());
				scriptconfig.setEnabled(((ScriptConfig) list.get(i))
						.getEnabled());
				scriptconfig.setScriptFilterList(((ScriptConfig) list.get(i))
						.getScriptFilterList());
				if (!TextUtils.isEmpty(scriptconfig.getScriptUrl())) {
					s = matchManager.prepareScript(scriptconfig);
					scriptconfig.setSdCardPath(s);
				}
				whitelistdao.save(scriptconfig);
			} else {
				// SSID and province are left as they are because they form the key used in the
				// update's where clause; every other field is overwritten.
				scriptconfig1.setCity(((ScriptConfig) list.get(i)).getCity());
				scriptconfig1.setDescription(((ScriptConfig) list.get(i))
						.getDescription());
				scriptconfig1.setRedirectUrl(((ScriptConfig) list.get(i))
						.getRedirectUrl());
				scriptconfig1.setScriptMd5Code(((ScriptConfig) list.get(i))
						.getScriptMd5Code());
				scriptconfig1.setScriptType(((ScriptConfig) list.get(i))
						.getScriptType());
				scriptconfig1.setScriptUrl(((ScriptConfig) list.get(i))
						.getScriptUrl());
				scriptconfig1.setUpdateTime(((ScriptConfig) list.get(i))
						.getUpdateTime());
				scriptconfig1.setNeedCollect(((ScriptConfig) list.get(i))
						.getNeedCollect());
				scriptconfig1.setEnabled(((ScriptConfig) list.get(i))
						.getEnabled());
				scriptconfig1.setScriptFilterList(((ScriptConfig) list.get(i))
						.getScriptFilterList());
				// Existing rows fetch their script only when needCollect is 0, whatever the URL.
				// prepareScript itself returns null for an empty URL.
				if (((ScriptConfig) list.get(i)).getNeedCollect() == 0) {
					s = matchManager.prepareScript(scriptconfig1);
					scriptconfig1.setSdCardPath(s);
				}
				// Both key values are escaped as SQL string literals; a null SSID or province
				// becomes the text "null".
				whitelistdao.update(scriptconfig1, "ssid = "
						+ DatabaseUtils.sqlEscapeString(String.valueOf(scriptconfig1.getSsid()))
						+ " and province = "
						+ DatabaseUtils.sqlEscapeString(String.valueOf(scriptconfig1.getProvince())));

			}
			// Validity is set by SSID alone, not by SSID and province.
			if (s != null) {
				whitelistdao.updateValidity(((ScriptConfig) list.get(i))
						.getSsid(), true);
			} else {
				LogUtils.info(WifiMatchManager.TAG, " white md5 = null");
				whitelistdao.updateValidity(((ScriptConfig) list.get(i))
						.getSsid(), false);
			}
		}

		// Stored even when the list is empty, since the loop then does nothing.
		SharedPreferencesUtil.saveLong(matchManager.context,
				"execwhite", System.currentTimeMillis());
	}
}
