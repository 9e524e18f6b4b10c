package org.keplerproject.luajava;

import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.lib.jse.CoerceLuaToJava;

/**
 * Replacement for LuaJava's handle on a Lua value, which no registry serves. It wraps a function of
 * LuaJ, the Lua runtime served in its place, and runs it with the Java arguments coerced to Lua.
 */
public class LuaObject {
    private final LuaValue function;

    /**
     * Real LuaJava objects come from a LuaState; this stub wraps a LuaJ value directly.
     */
    public LuaObject(LuaValue function) {
        this.function = function;
    }

    /**
     * Returns the function's first result as a Java value, or null when it returns nothing.
     */
    public Object call(Object[] args) throws LuaException {
        LuaValue[] values = new LuaValue[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = CoerceJavaToLua.coerce(args[i]);
        }
        try {
            LuaValue result = function.invoke(values).arg1();
            return result.isnil() ? null : CoerceLuaToJava.coerce(result, Object.class);
        } catch (LuaError e) {
            throw new LuaException(e);
        }
    }
}
