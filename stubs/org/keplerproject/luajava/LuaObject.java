/*
 * Stand-in for LuaJava's org.keplerproject.luajava.LuaObject, handing on to LuaJ: a reference to
 * one Lua value taken from a LuaState.
 */
package org.keplerproject.luajava;

import org.luaj.vm2.LuaValue;

public class LuaObject {

    private final LuaValue value;

    LuaObject(LuaValue value) {
        this.value = value;
    }

    /**
     * Text of the value as LuaJava gives it: strings and numbers as text, a Java object through
     * its own toString, nil as "nil".
     */
    @Override
    public String toString() {
        if (value.isnil()) {
            return "nil";
        }
        if (value.isuserdata()) {
            return String.valueOf(value.touserdata());
        }
        return value.tojstring();
    }
}
