package com.quararex.sdw.joinwi.webview.secondauth.script;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.quararex.sdw.joinwi.webview.secondauth.exception.DefaultAuthException;
import com.quararex.sdw.joinwi.wifi.script.ScriptHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A carrier's Lua script loaded from the assets and called the four ways the scripts' callers
 * call it.
 */
@RunWith(RobolectricTestRunner.class)
public class LuaScriptRunnerTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void carrierScriptAnswersEachKindOfCallInTurn() throws Exception {
		LuaScriptRunner cmcc = LuaScriptRunner.loadScript(context, ScriptHelper.scriptPath(9));
		assertEquals("http://portal.example/cmcc/login.html", cmcc.callFunctionGetString("connectUrl"));
		assertArrayEquals(new String[] { "账号是", "11", "密码是", "6" }, cmcc.callFunctionGetArray("getSMSAccountAndPwdRule", 4));
		assertEquals(30000.0, cmcc.callFunctionGetNumber("getConnectTimeout"), 0);
		assertEquals("<script>var f=document.getElementById('cmccLoginForm');f.user.value='13800138000';f.pwd.value='pw';f.submit();</script>",
				cmcc.callFunctionMultiparamGetString("connOverrideHtmlBody", "13800138000", "pw"));
		// each call leaves the stack as it found it, so the next one reads its own values
		assertArrayEquals(new String[] { "10086", "KTWLAN" }, cmcc.callFunctionGetArray("getOperatorSendCodeAndNumber", 2));
		assertEquals("将发送短信CXWLAN到10086查询本月WLAN剩余时长.", cmcc.callFunctionGetString("getCheckAccount"));
	}

	@Test(expected = DefaultAuthException.class)
	public void scriptThatIsNotShippedIsRefused() throws Exception {
		LuaScriptRunner.loadScript(context, ScriptHelper.scriptPath(99));
	}
}
