/*
 * Stand-in for LuaJava's org.keplerproject.luajava.LuaState (Lua 5.1 C API through JNI), which is
 * not served as a package. It hands on to LuaJ (org.luaj:luaj-jse): a LuaJ Globals table plus a
 * Java-side value stack that follows the Lua 5.1 stack rules (positive indexes count from the
 * bottom, negative ones from the top). The Lua 5.1 names the app uses are mapped onto LuaJ's:
 * LUA_GLOBALSINDEX is the globals table and package.loaders is package.searchers.
 */
package org.keplerproject.luajava;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LoadState;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.compiler.LuaC;
import org.luaj.vm2.lib.Bit32Lib;
import org.luaj.vm2.lib.CoroutineLib;
import org.luaj.vm2.lib.DebugLib;
import org.luaj.vm2.lib.PackageLib;
import org.luaj.vm2.lib.StringLib;
import org.luaj.vm2.lib.TableLib;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.lib.jse.JseBaseLib;
import org.luaj.vm2.lib.jse.JseIoLib;
import org.luaj.vm2.lib.jse.JseMathLib;
import org.luaj.vm2.lib.jse.JseOsLib;
import org.luaj.vm2.lib.jse.LuajavaLib;

public class LuaState {

    /** Lua 5.1 pseudo-index of the globals table. */
    public static final int LUA_GLOBALSINDEX = -10002;

    private static final String[] TYPE_NAMES = {"nil", "boolean", "userdata", "number", "string",
            "table", "function", "userdata", "thread"};

    private final Globals globals = new Globals();
    private List<LuaValue> stack = new ArrayList<LuaValue>();
    private boolean closed = false;

    LuaState() {
        LoadState.install(globals);
        LuaC.install(globals);
    }

    /**
     * Loads the standard libraries, debug included, and gives package.searchers its Lua 5.1
     * name package.loaders.
     */
    public void openLibs() {
        globals.load(new JseBaseLib());
        globals.load(new PackageLib());
        globals.load(new Bit32Lib());
        globals.load(new TableLib());
        globals.load(new StringLib());
        globals.load(new CoroutineLib());
        globals.load(new JseMathLib());
        globals.load(new JseIoLib());
        globals.load(new JseOsLib());
        globals.load(new LuajavaLib());
        globals.load(new DebugLib());
        LuaValue pkg = globals.get("package");
        pkg.set("loaders", pkg.get("searchers"));
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        stack.clear();
        closed = true;
    }

    // ---- stack ----

    public int getTop() {
        return stack.size();
    }

    public void setTop(int idx) {
        int n = idx >= 0 ? idx : stack.size() + idx + 1;
        while (stack.size() > n) {
            stack.remove(stack.size() - 1);
        }
        while (stack.size() < n) {
            stack.add(LuaValue.NIL);
        }
    }

    public void pop(int n) {
        setTop(-n - 1);
    }

    public void remove(int idx) {
        stack.remove(position(idx));
    }

    public void insert(int idx) {
        int pos = position(idx);
        LuaValue top = stack.remove(stack.size() - 1);
        stack.add(pos, top);
    }

    public void pushString(String s) {
        push(s == null ? LuaValue.NIL : LuaValue.valueOf(s));
    }

    /**
     * Pushes a Java object so that a script can call its public methods (obj:getJson()).
     */
    public void pushJavaObject(Object obj) throws LuaException {
        push(CoerceJavaToLua.coerce(obj));
    }

    public void pushJavaFunction(JavaFunction func) throws LuaException {
        push(new JavaFunctionValue(func));
    }

    public int type(int idx) {
        if (!isValid(idx)) {
            return -1;
        }
        return value(idx).type();
    }

    public String typeName(int type) {
        if (type < 0 || type >= TYPE_NAMES.length) {
            return "no value";
        }
        return TYPE_NAMES[type];
    }

    public boolean toBoolean(int idx) {
        return isValid(idx) && value(idx).toboolean();
    }

    /**
     * Text of a string or number value, otherwise null.
     */
    public String toString(int idx) {
        if (!isValid(idx)) {
            return null;
        }
        LuaValue v = value(idx);
        return v.isstring() ? v.tojstring() : null;
    }

    public Object toJavaObject(int idx) throws LuaException {
        if (!isValid(idx)) {
            return null;
        }
        LuaValue v = value(idx);
        switch (v.type()) {
            case LuaValue.TNIL:
                return null;
            case LuaValue.TBOOLEAN:
                return v.toboolean();
            case LuaValue.TNUMBER:
                return v.todouble();
            case LuaValue.TSTRING:
                return v.tojstring();
            case LuaValue.TUSERDATA:
            case LuaValue.TLIGHTUSERDATA:
                return v.touserdata();
            default:
                return new LuaObject(v);
        }
    }

    public int objLen(int idx) {
        LuaValue v = value(idx);
        return v.istable() ? v.rawlen() : v.length();
    }

    // ---- tables and globals ----

    public void getGlobal(String name) {
        push(globals.get(name));
    }

    public void setGlobal(String name) {
        globals.set(name, popValue());
    }

    public void getField(int idx, String k) {
        push(value(idx).get(k));
    }

    public void setField(int idx, String k) {
        LuaValue t = value(idx);
        t.set(k, popValue());
    }

    public void rawSetI(int idx, int n) {
        LuaValue t = value(idx);
        t.rawset(n, popValue());
    }

    public void concat(int n) {
        if (n == 0) {
            pushString("");
            return;
        }
        LuaValue result = stack.get(stack.size() - n);
        for (int i = stack.size() - n + 1; i < stack.size(); i++) {
            result = result.concat(stack.get(i));
        }
        setTop(-n - 1);
        push(result);
    }

    public LuaObject getLuaObject(String globalName) {
        return new LuaObject(globals.get(globalName));
    }

    // ---- loading and calling ----

    /**
     * Compiles Lua source (or LuaJ bytecode) and pushes the chunk; on failure pushes the message
     * and returns 3 (syntax error).
     */
    public int LloadBuffer(byte[] buff, String name) {
        try {
            push(globals.load(new ByteArrayInputStream(buff), name, "bt", globals));
            return 0;
        } catch (LuaError e) {
            pushString(e.getMessage());
            return 3;
        }
    }

    public int LloadString(String s) {
        return LloadBuffer(s.getBytes(StandardCharsets.UTF_8), s);
    }

    /**
     * Calls the function below the nArgs arguments on top; a Lua error becomes a LuaException.
     */
    public void call(int nArgs, int nResults) throws LuaException {
        Varargs args = popArgs(nArgs);
        LuaValue f = popValue();
        try {
            pushResults(f.invoke(args), nResults);
        } catch (LuaError e) {
            throw new LuaException(e.getMessage());
        }
    }

    /**
     * Protected call; on error the handler at errFunc (0 for none) turns the message into the
     * value left on the stack, and 2 (runtime error) is returned.
     */
    public int pcall(int nArgs, int nResults, int errFunc) {
        LuaValue handler = errFunc == 0 ? LuaValue.NIL : value(errFunc);
        Varargs args = popArgs(nArgs);
        LuaValue f = popValue();
        try {
            pushResults(f.invoke(args), nResults);
            return 0;
        } catch (LuaError e) {
            LuaValue message = e.getMessageObject();
            if (message == null || message.isnil()) {
                message = LuaValue.valueOf(String.valueOf(e.getMessage()));
            }
            push(handler.isfunction() ? handler.call(message) : message);
            return 2;
        }
    }

    // ---- helpers ----

    private boolean isValid(int idx) {
        if (idx == LUA_GLOBALSINDEX) {
            return true;
        }
        int pos = idx > 0 ? idx - 1 : stack.size() + idx;
        return idx != 0 && pos >= 0 && pos < stack.size();
    }

    private int position(int idx) {
        return idx > 0 ? idx - 1 : stack.size() + idx;
    }

    private LuaValue value(int idx) {
        if (idx == LUA_GLOBALSINDEX) {
            return globals;
        }
        return stack.get(position(idx));
    }

    private void push(LuaValue v) {
        stack.add(v == null ? LuaValue.NIL : v);
    }

    private LuaValue popValue() {
        return stack.remove(stack.size() - 1);
    }

    private Varargs popArgs(int n) {
        LuaValue[] values = new LuaValue[n];
        for (int i = n - 1; i >= 0; i--) {
            values[i] = popValue();
        }
        return LuaValue.varargsOf(values);
    }

    private void pushResults(Varargs results, int nResults) {
        int n = nResults < 0 ? results.narg() : nResults;
        for (int i = 1; i <= n; i++) {
            push(results.arg(i));
        }
    }

    /**
     * A JavaFunction as a Lua function. Each call runs execute() on a fresh stack holding the
     * function and its arguments, then hands back the top values execute() reported.
     */
    private class JavaFunctionValue extends VarArgFunction {
        private final JavaFunction function;

        JavaFunctionValue(JavaFunction function) {
            this.function = function;
        }

        @Override
        public Varargs invoke(Varargs args) {
            List<LuaValue> saved = stack;
            stack = new ArrayList<LuaValue>();
            try {
                push(this);
                for (int i = 1; i <= args.narg(); i++) {
                    push(args.arg(i));
                }
                int n = function.execute();
                n = Math.min(Math.max(n, 0), stack.size());
                LuaValue[] results = new LuaValue[n];
                for (int i = 0; i < n; i++) {
                    results[i] = stack.get(stack.size() - n + i);
                }
                return LuaValue.varargsOf(results);
            } catch (LuaException e) {
                throw new LuaError(e.getMessage());
            } finally {
                stack = saved;
            }
        }
    }
}
