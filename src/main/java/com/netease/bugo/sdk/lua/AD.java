/*
 * Bridges Lua ad requests to the connected host over a remote interface. loadAd only forwards an
 * id to preload. showAdAsync also hands the host a binder callback, and that callback passes each
 * host message back into Lua with the caller's callback and context. Both methods return the same
 * fixed pair at once, whatever happens remotely.
 */
package com.netease.bugo.sdk.lua;

import android.os.RemoteException;
import android.util.Log;

import com.netease.bugo.sdk.RemoteCallback;
import com.netease.bugo.sdk.ServiceCallbackHost;
import com.netease.bugo.sdk.ServiceProxy;
import com.netease.bugo.sdk.lua.interfaces.ILuaAd;
import com.netease.bugo.sdk.open.ad.AdEvent;

import org.keplerproject.luajava.LuaObject;

public class AD implements ILuaAd {
    @Override
    public Object[] loadAd(final String id) {
        Log.d("ad","id="+id);
        // 预加载广告资源
        try {
            // With no host connected the preload is skipped silently, and a RemoteException is
            // only printed.
            final ServiceCallbackHost host = ServiceProxy.getInstance().getHost();
            if (host != null) {
                host.loadAd(id);
            }
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return new Object[]{0,null};
    }

    @Override
    public Object[] showAdAsync(final LuaObject callback, final Object ctx, final String id) {
        Log.d("ad","showAdAsync="+id);
        try {
            // Each message the host sends to this stub is handed to Lua unchanged as the single
            // callback argument.
            RemoteCallback.Stub remoteCallback = new RemoteCallback.Stub() {
                @Override
                public void onGetMessage(String s) throws RemoteException {
                    Log.v("ad", "onGetMessage=" + s);

                    // 这里进行lua回调
                    ServiceProxy.getInstance().invokeLua(callback, ctx, new Object[]{s});
                }
            };

            // If no host is connected, neither showAd nor the Lua callback runs, so the script
            // gets only the immediate return value.
            final ServiceCallbackHost host = ServiceProxy.getInstance().getHost();
            if (host != null) {
                host.showAd(remoteCallback, id);
            }
        }catch (RemoteException e){
            e.printStackTrace();
            // The request never reached the app, so the Lua callback gets the failure instead.
            ServiceProxy.getInstance().invokeLua(callback, ctx,
                    new Object[]{AdEvent.output(-1, e.toString())});
        }
        return new Object[]{0,null};
    }
}
