/*
 * Runs as a bound Android service whose only binder is a RemoteService stub. register must come
 * first: it stores the host in ServiceProxy and asks the app's IpcCallback for "getConfig", whose
 * JSON answer becomes config. Login and auth answers depend on that config having arrived, and
 * release clears both host and config. Request calls echo their action and params back as code 0,
 * and the send methods only write to the log under the BugoService tag.
 */
package com.netease.bugo.sdk.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.netease.bugo.sdk.IpcCallback;
import com.netease.bugo.sdk.RemoteCallback;
import com.netease.bugo.sdk.RemoteService;
import com.netease.bugo.sdk.ResultCallback;
import com.netease.bugo.sdk.ServiceCallbackHost;
import com.netease.bugo.sdk.ServiceProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the service side, whose scripts and servers this source does not hold. It keeps
 * the host and the app's config when the app registers, answers login and auth from that config,
 * echoes requests back, and logs the state that the app reports.
 */
public class BugoService extends Service {
    private static final String TAG = "BugoService";

    /**
     * Null until a getConfig answer arrives and again after release; while null, login answers
     * 1001.
     */
    private JSONObject config;

    private final RemoteService.Stub binder = new RemoteService.Stub() {
        @Override
        public void register(ServiceCallbackHost host, IpcCallback ipc) throws RemoteException {
            ServiceProxy.getInstance().setHost(host);
            // Only code 0 with non-null data replaces config, so a failed or empty answer keeps
            // the previous value, which is null on a first register.
            ipc.request("getConfig", null, new ResultCallback.Stub() {
                @Override
                public void onResult(int code, String msg, String data) {
                    if (code == 0 && data != null) {
                        try {
                            config = new JSONObject(data);
                        } catch (JSONException e) {
                            Log.e(TAG, "bad config", e);
                        }
                    }
                }
            });
        }

        @Override
        public void registerCallback(RemoteCallback callback) throws RemoteException {
            // A plain login passes null as code type, and JSONObject.put with a null value removes
            // the key, so the answer has no code_type.
            callback.onGetMessage(login(null));
        }

        @Override
        public void registerCodedCallback(int code, RemoteCallback callback) throws RemoteException {
            // An auth passes its code, so for code 2 the data reads {"app_id":..., "code_type":2}.
            callback.onGetMessage(login(code));
        }

        @Override
        public void release() {
            ServiceProxy.getInstance().setHost(null);
            config = null;
        }

        @Override
        public void requestWithCallback(String action, RemoteCallback callback) throws RemoteException {
            // Delegates with null params, so the echoed data has no params key.
            requestWithParamsCallback(action, null, callback);
        }

        @Override
        public void requestWithParamsCallback(String action, String params, RemoteCallback callback)
                throws RemoteException {
            if (callback != null) {
                try {
                    // For action "share" with params "level-3" this sends
                    // {"code":0,"data":{"action":"share","params":"level-3"}}; a null callback
                    // gets nothing.
                    JSONObject data = new JSONObject().put("action", action).put("params", params);
                    callback.onGetMessage(new JSONObject().put("code", 0).put("data", data).toString());
                } catch (JSONException e) {
                    // JSON failures cross the binder as a RemoteException carrying only the
                    // message.
                    throw new RemoteException(e.getMessage());
                }
            }
        }

        @Override
        public void sendPushToken(String token) {
            Log.i(TAG, "pushToken=" + token);
        }

        @Override
        public void sendLaunchInfo(String launchInfo) {
            Log.i(TAG, "launchInfo=" + launchInfo);
        }

        @Override
        public void sendForegroundCount(int count) {
            Log.i(TAG, "foregroundCount=" + count);
        }
    };

    /**
     * Answers code 0 with data holding the config's app_id (and the code type of an auth), or 1001
     * when the config has no app_id and app_key.
     */
    private String login(Integer codeType) throws RemoteException {
        try {
            // Both keys must be present, but app_key is never copied into the answer.
            if (config != null && config.has("app_id") && config.has("app_key")) {
                JSONObject data = new JSONObject().put("app_id", config.getString("app_id"))
                        .put("code_type", codeType);
                return new JSONObject().put("code", 0).put("data", data).toString();
            }
            return new JSONObject().put("code", 1001)
                    .put("msg", ErrorMessages.getErrorMessage(1001)).toString();
        } catch (JSONException e) {
            throw new RemoteException(e.getMessage());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
