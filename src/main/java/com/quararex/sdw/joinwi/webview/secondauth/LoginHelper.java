/*
 * Static helpers for second auth: a one-packet ping that tests internet reachability, a
 * mobile-number format check, and storage of the operator login (mobile, encrypted password, area)
 * in shared preferences. loadLoginInfo and saveLoginInfo use the same three keys and cipher key,
 * so a change to one must be matched in the other.
 */
package com.quararex.sdw.joinwi.webview.secondauth;

import android.content.Context;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.crypto.StringCipher;
import com.quararex.sdw.joinwi.wifi.util.SettingsManager;
import com.quararex.sdw.joinwi.wifi.util.SharedPreferencesUtil;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 二次认证工具
 */
public class LoginHelper {
	private static final String TAG = LoginHelper.class.getSimpleName();
	
	/**
	 * 检查是否有网络可用
	 */
	public static boolean checkNetwork(Context context, String name) {
		// Reachable means the ping process exits with code 0; waitFor blocks the caller for up to
		// the ping timeout, so call this off the UI thread.
		boolean flag = false;
		long start = System.currentTimeMillis();
		String result = "Fail";
		Process p = null;
		try {
			// -c 1 sends one packet, -w 1 limits the whole run to about one second and -W 3 sets
			// the reply wait.
			String ping = "ping -c 1 -w 1 -W 3 www.baidu.com";//从百度
			p = Runtime.getRuntime().exec(ping);
			if (p.waitFor() == 0) {
				flag = true;
				result = "Pass";
			}
		} catch (UnknownHostException e) {
			// UnknownHostException is a subclass of IOException, so it must be caught first to get
			// its own message.
			result = "Fail: Unknown Host";
		} catch (IOException e) {
			result = "Fail: IOException";
		} catch (InterruptedException e) {
			result = "Fail: InterruptedException";
		} finally {
			// Destroying in finally ends the ping process even when the wait was interrupted.
			if (p != null) {
				p.destroy();
			}
		}
		AuthLogger.getInstance(context);
		// Result and elapsed milliseconds go to the auth log, tagged with the caller-supplied
		// name.
		AuthLogger.logInfo(TAG, "log from:" + name + "; ping www.baidu.com result :" + result + "; time:" + (System.currentTimeMillis() - start));
		return flag;
	}
	
	/**
	 * 判断是否为有效手机号：长度需为11，且首位为1
	 */
	public static boolean isValidPhone(String phone) {
		
		// The first alternative accepts any two digits after 1, so every 11-digit string starting
		// with 1 matches; 13812345678 passes, 2381234567 fails, and a null phone throws.
		Pattern pattern = Pattern.compile("^((1[0-9][0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher matcher = pattern.matcher(phone);
	    return matcher.matches();
	}
	
	/**
	 * 加载保存的登录信息
	 */
	public static String[] loadLoginInfo(Context context) {
		// Returns null when neither store has a mobile; otherwise one to three entries: mobile,
		// then the decrypted password if saved, then the area, which is added only when a password
		// exists.
		List<String> lst = new ArrayList<String>();
		String loginMobile = SharedPreferencesUtil.getString(context, "loginmobile", "");
		if (TextUtils.isEmpty(loginMobile)) {
			loginMobile = SettingsManager.getMobile(context);
			if (TextUtils.isEmpty(loginMobile)) {
				return null;
			}
		}
		lst.add(loginMobile);
		
		String loginPasswd = SharedPreferencesUtil.getString(context, "OperatorsLoginPasswd", "");
		if (!TextUtils.isEmpty(loginPasswd)) {
			StringCipher.setKey("CHANGEME");
			lst.add(StringCipher.decrypt(loginPasswd));
			
			String loginArea = SharedPreferencesUtil.getString(context, "OperatorsLoginArea", "");
			if (!TextUtils.isEmpty(loginArea)) {
				lst.add(loginArea);
			}
		}
		return lst.toArray(new String [lst.size()]);
	}
	
	/**
	 * 保存登录信息
	 * @param values 手机号、密码、地区
	 */
	public static void saveLoginInfo(Context context, String ... values) {
		// Values map by position: 0 mobile, 1 password (stored encrypted, with the save time), 2
		// area; extra values are ignored and missing ones leave earlier saved values untouched.
		for (int i = 0; i < values.length; i++) {
			if (i == 0) {
				SharedPreferencesUtil.saveString(context, "loginmobile", values[i]);
			} else if (i == 1) {
				StringCipher.setKey("CHANGEME");
				SharedPreferencesUtil.saveString(context, "OperatorsLoginPasswd", StringCipher.encrypt(values[i]));
				SharedPreferencesUtil.saveLong(context, "OperatorsLoginTime", System.currentTimeMillis());
			} else if (i == 2) {
				SharedPreferencesUtil.saveString(context, "OperatorsLoginArea", values[i]);
			}
		}
		
	}	
}
