/*
 * Confirm button of a settings dialog that clears stored data: action 4 deletes all browsing and
 * URL history, and action 5 removes cookies and saved passwords. Each shows its own success toast,
 * and the dialog is dismissed for every action, including unknown ones.
 */
package com.quararex.sdw.joinwi.wifi;

import android.app.Dialog;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.quararex.sdw.joinwi.R;
import com.quararex.sdw.joinwi.cache.HistoryDao;
import com.quararex.sdw.joinwi.cache.UrlHistoryDao;

/**
 * 确定按钮监听类
 * 
 *
 */
final class SettingsClearDataListener implements View.OnClickListener {
	final SettingsActivity activity;
	private final int action;

	private final Dialog dialog;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 * @param action
	 * @param dialog
	 */
	SettingsClearDataListener(final SettingsActivity activity,
			final int action, final Dialog dialog) {
		this.activity = activity;
		this.action = action;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		switch (this.action) {
		case 4:
			// Both history stores are cleared, each through a new DAO, before the single success
			// toast.
			final HistoryDao historyDao = new HistoryDao(activity);
			historyDao.deleteAll();

			final UrlHistoryDao urlHistoryDao = new UrlHistoryDao(
					activity);
			urlHistoryDao.deleteAll();
			Toast.makeText(activity, R.string.history_cleanSuccess, Toast.LENGTH_SHORT).show();
			break;
		case 5:
			// CookieSyncManager must exist before getInstance is called, so createInstance runs
			// first; sync then pushes the cookie removal to storage.
			CookieSyncManager.createInstance(activity);
			CookieManager.getInstance().removeAllCookie();
			CookieSyncManager.getInstance().sync();
			SettingsActivity.clearSavedPasswords(activity);
			Toast.makeText(activity, R.string.cookie_cleanSuccess, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		this.dialog.dismiss();
	}
}
