/*
 * Stand-in for LuaJava's org.keplerproject.luajava.LuaStateFactory, handing on to LuaJ: makes a
 * new LuaState.
 */
package org.keplerproject.luajava;

public class LuaStateFactory {

    public static LuaState newLuaState() {
        return new LuaState();
    }
}
