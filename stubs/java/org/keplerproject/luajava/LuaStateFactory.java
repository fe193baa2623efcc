/*
 * Stand-in for LuaJava's LuaStateFactory (LuaJava is not served): makes a LuaState that hands on
 * to LuaJ.
 */
package org.keplerproject.luajava;

public class LuaStateFactory {

	public static LuaState newLuaState() {
		return new LuaState();
	}
}
