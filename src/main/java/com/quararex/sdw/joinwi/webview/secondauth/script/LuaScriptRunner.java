package com.quararex.sdw.joinwi.webview.secondauth.script;

import android.content.Context;

import com.quararex.sdw.joinwi.webview.secondauth.AuthLogger;
import com.quararex.sdw.joinwi.webview.secondauth.exception.DefaultAuthException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaObject;
import org.keplerproject.luajava.LuaState;
import org.keplerproject.luajava.LuaStateFactory;

public class LuaScriptRunner {

	public static final String tag = LuaScriptRunner.class.getSimpleName();
	
	private LuaState luaState;
	
	private static Context appContext = null;
	
	private ByteArrayOutputStream buf = new ByteArrayOutputStream();

	private boolean scriptLoaded = false;

	private LuaScriptRunner(Context context, String scriptFileName) {
		try {
			luaState = LuaStateFactory.newLuaState();
			luaState.openLibs();
			
			InputStream is = null;
			AuthLogger.getInstance(context);
			AuthLogger.logInfo(tag, "ScriptUtil().scriptFileName--->" + scriptFileName);
			if (scriptFileName.startsWith("data://")) {
				scriptFileName = scriptFileName.replace("data://", "");
				is = context.getAssets().open(scriptFileName);
			} else {
				is = new FileInputStream(new File(scriptFileName));
			}
			AuthLogger.getInstance(context);
			AuthLogger.logInfo(tag, "ScriptUtil.scriptFileName--->" + scriptFileName);

			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = is.read(buffer)) > 0) {
				buf.write(buffer, 0, len);
			}
			is.close();

			int loadBuf = luaState.LloadBuffer(buf.toByteArray(), "BMI");
			if (loadBuf != 0) {
				AuthLogger.getInstance(context);
				AuthLogger.logInfo(tag, "(loadBuf != 0)===" + luaState.toString(-1));
			} else {
				AuthLogger.getInstance(context);
				AuthLogger.logInfo(tag, "loadBuf===" + loadBuf);
			}

			int pcall = luaState.pcall(0, 0, 0);
			if (pcall != 0) {
				AuthLogger.getInstance(context);
				AuthLogger.logInfo(tag, "(pcall != 0)===" + luaState.toString(-1));
			} else {
				AuthLogger.getInstance(context);
				AuthLogger.logInfo(tag, "pcall===" + pcall);
				scriptLoaded = loadBuf == 0;
			}
		} catch (Exception e) {
			AuthLogger.getInstance(context);
			AuthLogger.logError(tag, "ScriptUtil exception occur--->" + e.getMessage());
		}
	}

	/**
	 * 
	 * @param context 上下文环境
	 * @param scriptFileName 脚本名
	 * @return LuaScriptRunner
	 * @throws DefaultAuthException when the script could not be read or run
	 */
	public synchronized static LuaScriptRunner loadScript(Context context, String scriptFileName) throws DefaultAuthException {
		appContext = context;
		AuthLogger.getInstance(context);
		AuthLogger.logInfo(tag, "--->ScriptUtil.loadScript<---scriptUtil == null--->scriptFileName:" + scriptFileName);
		LuaScriptRunner runner = new LuaScriptRunner(context, scriptFileName);
		if (runner.buf.size() == 0 || !runner.scriptLoaded) {
			throw new DefaultAuthException();
		}
		return runner;
	}

	/**
	 * 调用脚本中的某个方法，并返回LuaObject对象。
	 * 
	 * @param name 方法名
	 * @return LuaObject
	 */
	private LuaObject callFunctionGetLuaObject(String name) {
		AuthLogger.getInstance(appContext);
		AuthLogger.logInfo(tag, "ScriptUtil.callFunctionGetLuaObject--->" + name);
		LuaState L = luaState;
		L.getField(LuaState.LUA_GLOBALSINDEX, name);
		// 无参数，1个返回值
		L.call(0, 1);
		L.setField(LuaState.LUA_GLOBALSINDEX, "saveValueA");
		LuaObject obj = L.getLuaObject("saveValueA");
		return obj;
	}

	/**
	 * 没有参数返回一个String
	 * 
	 * @param name 方法名
	 * @return String
	 */
	public final String callFunctionGetString(String name) {
		AuthLogger.getInstance(appContext);
		AuthLogger.logInfo(tag, "ScriptUtil.callFunctionGetString--->" + name);
		LuaObject obj = callFunctionGetLuaObject(name);
		String result = obj.getString();
		AuthLogger.getInstance(appContext);
		AuthLogger.logInfo(tag, "callFunctionGetString===" + result);
		return result;
	}

	/**
	 * 多参数返回一个String
	 * 
	 * @param name 方法名
	 * @param args 参数
	 * @return String
	 */
	public final String callFunctionMultiparamGetString(String name, String... args) {
		AuthLogger.getInstance(appContext);
		AuthLogger.logInfo(tag, "ScriptUtil.callFunctionMultiparamGetString--->" + name);
		LuaState L = luaState;
		L.getField(LuaState.LUA_GLOBALSINDEX, name);
		for (int i = 0; i < args.length; i++) {
			try {
				L.pushObjectValue(args[i]);
			} catch (LuaException e) {
				e.printStackTrace();
			}
			// 如果有参数，必须把参数压进去。
		}
		L.call(args.length, 1);
		L.setField(LuaState.LUA_GLOBALSINDEX, "saveValueC");
		LuaObject obj = L.getLuaObject("saveValueC");
		String resultc = obj.getString();
		AuthLogger.getInstance(appContext);
		AuthLogger.logInfo(tag, "ScriptUtil.callFunctionMultiparamGetString--->" + resultc);
		return resultc;
	}

	/**
	 * 没有参数返回一个string数组；数组长度有size参数决定
	 * 
	 * @param name 方法名
	 * @param size 返回值个数
	 * @return String[]
	 */
	public final String[] callFunctionGetArray(String name, int size) {
		AuthLogger.getInstance(appContext);
		AuthLogger.logInfo(tag, "ScriptUtil.callFunctionGetArray--->" + name);
		LuaState L = luaState;
		L.getField(LuaState.LUA_GLOBALSINDEX, name);
		L.call(0, size);
		L.setField(LuaState.LUA_GLOBALSINDEX, "saveValueB");
		String[] strs = new String[size];
		for (int i = 0; i < size; ++i) {
			if (i == 0) {
				LuaObject obj = L.getLuaObject("saveValueB");
				strs[size - 1] = obj.getString();
			} else {
				LuaObject obj = L.getLuaObject(i);
				strs[i - 1] = obj.getString();
			}
		}
		for (int i = 0; i < size; ++i) {
			if (i != 0) {
				L.remove(1);
			}
		}
		for (int i = 0; i < strs.length; i++) {
			AuthLogger.getInstance(appContext);
			AuthLogger.logInfo(tag, "ScriptUtil.callFunctionGetArray[" + i + "]--->" + strs[i]);
		}
		return strs;
	}

	/**
	 * 无参数，返回一个Double数值
	 * 
	 * @param name 方法名
	 * @return Double
	 */
	public final Double callFunctionGetNumber(String name) {
		AuthLogger.getInstance(appContext);
		AuthLogger.logInfo(tag, "ScriptUtil.callFunctionGetNumber--->" + name);
		LuaObject obj = callFunctionGetLuaObject(name);
		Double result = obj.getNumber();
		AuthLogger.getInstance(appContext);
		AuthLogger.logInfo(tag, "callFunctionGetNumber===" + result);
		return result;
	}
}
