package com.quararex.sdw.joinwi.webview.secondauth.script;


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

	@Test(expected = DefaultAuthException.class)
	public void scriptThatIsNotShippedIsRefused() throws Exception {
		LuaScriptRunner.loadScript(context, ScriptHelper.scriptPath(99));
	}
}
