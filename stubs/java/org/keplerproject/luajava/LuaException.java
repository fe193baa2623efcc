/*
 * Stand-in for LuaJava's LuaException (LuaJava is not served): the checked exception that
 * LuaState.pushObjectValue declares.
 */
package org.keplerproject.luajava;

public class LuaException extends Exception {
}
