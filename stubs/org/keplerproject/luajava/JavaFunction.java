/*
 * Stand-in for LuaJava's org.keplerproject.luajava.JavaFunction, handing on to LuaJ. A Java
 * function callable from Lua. While execute() runs, the LuaState's stack holds the function
 * itself at index 1 and the Lua arguments from index 2; execute() pushes its results and returns
 * how many there are.
 */
package org.keplerproject.luajava;

public abstract class JavaFunction {

    protected LuaState L;

    public JavaFunction(LuaState L) {
        this.L = L;
    }

    public abstract int execute() throws LuaException;

    /**
     * Makes this function the Lua global of the given name.
     */
    public void register(String name) throws LuaException {
        L.pushJavaFunction(this);
        L.setGlobal(name);
    }
}
