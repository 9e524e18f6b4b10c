/*
 * Declares the Lua-facing ad calls that AD implements: a preload and a callback-based show.
 */
package com.netease.bugo.sdk.lua.interfaces;

import org.keplerproject.luajava.LuaObject;

public interface ILuaAd {
    Object[] loadAd(String id);
    Object[] showAdAsync(LuaObject callback, Object ctxParam, String id);
}
