package org.keplerproject.luajava;

/**
 * Replacement for LuaJava's exception type, which no registry serves: raised when a Lua call fails.
 */
public class LuaException extends Exception {
    public LuaException(Throwable cause) {
        super(cause);
    }
}
