/*
 * Stand-in for LuaJava's LuaObject (LuaJava is not served): one LuaJ value read back by the
 * caller.
 */
package org.keplerproject.luajava;

import org.luaj.vm2.LuaValue;

public class LuaObject {

	private final LuaValue value;

	LuaObject(LuaValue value) {
		this.value = value;
	}

	/** The string or number as a string, or null for any other value. */
	public String getString() {
		return value.isstring() ? value.tojstring() : null;
	}

	/** The number, or a string's number; 0 for any other value. */
	public double getNumber() {
		return value.todouble();
	}
}
