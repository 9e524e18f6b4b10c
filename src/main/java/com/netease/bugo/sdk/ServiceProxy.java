/*
 * Keeps one process-wide ServiceProxy whose host field the service's register and release set and
 * clear, and forwards Lua callbacks with a context value placed before their arguments.
 */
package com.netease.bugo.sdk;

import android.util.Log;

import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaObject;

/**
 * Service-side link to the app: holds the host that the app registered and calls back into Lua.
 */
public class ServiceProxy {
    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * same host field.
     */
    private static final ServiceProxy instance = new ServiceProxy();
    private ServiceCallbackHost host;

    public static ServiceProxy getInstance() {
        return instance;
    }

    /**
     * null until the app registers, and again after it releases.
     */
    public ServiceCallbackHost getHost() {
        return host;
    }

    public void setHost(ServiceCallbackHost host) {
        this.host = host;
    }

    /**
     * Calls the Lua function with ctx followed by args. A failure is logged.
     */
    public void invokeLua(LuaObject callback, Object ctx, Object[] args) {
        // params is one longer than args: ctx takes slot 0 and args are copied after it, so for
        // args {"a","b"} the function receives (ctx, "a", "b").
        Object[] params = new Object[args.length + 1];
        params[0] = ctx;
        System.arraycopy(args, 0, params, 1, args.length);
        try {
            callback.call(params);
        } catch (LuaException e) {
            Log.e("lua", "invokeLua failed", e);
        }
    }
}
