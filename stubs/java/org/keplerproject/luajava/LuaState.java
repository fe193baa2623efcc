/*
 * Stand-in for LuaJava's LuaState (LuaJava is not served): hands on to LuaJ. It keeps LuaJava's
 * stack-style calls, only as far as LuaScriptRunner uses them, over a list of LuaJ values.
 * Stack indexes count from 1 at the bottom, or from -1 at the top.
 */
package org.keplerproject.luajava;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LoadState;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.compiler.LuaC;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.lib.jse.JsePlatform;

public class LuaState {

	/** Pseudo-index of the globals table. */
	public static final int LUA_GLOBALSINDEX = -10002;

	private Globals globals = new Globals();

	private final List<LuaValue> stack = new ArrayList<LuaValue>();

	LuaState() {
		LoadState.install(globals);
		LuaC.install(globals);
	}

	/** Opens the standard libraries: the globals become LuaJ's standard set. */
	public void openLibs() {
		globals = JsePlatform.standardGlobals();
	}

	/** Compiles a chunk and pushes it; on a syntax error pushes the message and returns 3. */
	public int LloadBuffer(byte[] buff, String name) {
		try {
			stack.add(globals.load(new ByteArrayInputStream(buff), name, "bt", globals));
			return 0;
		} catch (LuaError e) {
			stack.add(LuaValue.valueOf(e.getMessage()));
			return 3;
		}
	}

	/** Like call, but an error pushes its message and returns 2. No error handler is run. */
	public int pcall(int nArgs, int nResults, int errFunc) {
		try {
			call(nArgs, nResults);
			return 0;
		} catch (LuaError e) {
			stack.add(LuaValue.valueOf(e.getMessage()));
			return 2;
		}
	}

	/** Pops the function and its nArgs arguments, calls it and pushes nResults results. */
	public void call(int nArgs, int nResults) {
		int base = stack.size() - nArgs - 1;
		LuaValue function = stack.get(base);
		LuaValue[] args = stack.subList(base + 1, stack.size()).toArray(new LuaValue[nArgs]);
		stack.subList(base, stack.size()).clear();
		Varargs results = function.invoke(LuaValue.varargsOf(args));
		for (int i = 1; i <= nResults; i++) {
			stack.add(results.arg(i));
		}
	}

	/** Pushes t[k], t being the globals or the table at index. */
	public void getField(int index, String k) {
		stack.add(table(index).get(k));
	}

	/** Pops a value and stores it as t[k], t being the globals or the table at index. */
	public void setField(int index, String k) {
		LuaValue table = table(index);
		table.set(k, stack.remove(stack.size() - 1));
	}

	public void pushObjectValue(Object obj) throws LuaException {
		stack.add(CoerceJavaToLua.coerce(obj));
	}

	public LuaObject getLuaObject(String globalName) {
		return new LuaObject(globals.get(globalName));
	}

	public LuaObject getLuaObject(int index) {
		return new LuaObject(value(index));
	}

	/** Removes the value at index; the values above it move down. */
	public void remove(int index) {
		stack.remove(position(index));
	}

	/** The string or number at index as a string, or null. */
	public String toString(int index) {
		LuaValue v = value(index);
		return v.isstring() ? v.tojstring() : null;
	}

	private LuaValue value(int index) {
		int position = position(index);
		return position >= 0 && position < stack.size() ? stack.get(position) : LuaValue.NIL;
	}

	/** The list position of a stack index: from 1 at the bottom, or from -1 at the top. */
	private int position(int index) {
		return index < 0 ? stack.size() + index : index - 1;
	}

	private LuaValue table(int index) {
		return index == LUA_GLOBALSINDEX ? globals : value(index);
	}
}
