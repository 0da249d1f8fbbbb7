/*
 * Stand-in for LuaJava's org.keplerproject.luajava.LuaException (LuaJava is not served as a
 * package; this stand-in hands on to LuaJ). An error raised by a Lua script or by the bridge.
 */
package org.keplerproject.luajava;

public class LuaException extends Exception {

    public LuaException(String message) {
        super(message);
    }
}
