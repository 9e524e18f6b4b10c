/*
 * Static bridge that lets a Unity game drive the SDK and get its results back as Unity messages.
 * init puts a full-screen splash image over the content view, builds the config and starts the
 * SDK. Its event handler wraps every event except code 10 as JSON for the object and method stored
 * by registerCallback. The login, auth, market, parental-lock and generic call wrappers send
 * results to the object and method passed with each call. unitySendMessage drops every message
 * until registerCallback has stored a non-empty pair, so registerCallback has to come first;
 * hideSplash removes the splash.
 */
package com.netease.bugo.sdk.open;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.netease.bugo.unitysdk.R;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class BugoUnityAdapter {

    /**
     * Registered target for SDK events; unitySendMessage also checks this pair before any result
     * is sent.
     */
    private static String mCallbackObj; // 回调unity游戏类
    private static String mCallbackMethod; // 回调unity的方法


    /**
     * Adds the splash at full parent size with the bugo_splash id, which hideSplash and
     * onConfigurationChanged look up later.
     */
    private static void initSplash(Activity activity){
        ViewGroup rootFrameLayout = activity.findViewById(android.R.id.content);

        ImageView splash = new ImageView(activity);

        splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
        splash.setImageResource(R.drawable.splash);
        splash.setId(R.id.bugo_splash);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        rootFrameLayout.addView(splash,params);
    }

    /**
     * sdk初始化
     *
     * @param activity Unity上下文
     */
    public static void init(final Activity activity) {
        Log.e("magic","UnityAdapter magic 20200827");
        Log.i("BugoSDK-Adapter", "Call SDK API: init");
        initSplash(activity);
        BugoConfig config = new BugoConfig(activity);
        BugoApi.init(config, new BugoEventHandler() {
            @Override
            public void onEvent(int code, String msg) {
                Log.i("bugo", "event=" + code);
                Object data = msg;
                if (code == 10) {
                    // 事件10不转发给游戏
                    return;
                }
                // A msg that parses as JSON is nested as an object, otherwise it is sent as a
                // string. With code 5, msg {"a":1} becomes {"code":5,"data":{"a":1}}, while msg ok
                // becomes {"code":5,"data":"ok"}.
                try {
                    data = new JSONObject(msg);
                } catch (JSONException e) {
                }
                JSONObject object = new JSONObject();
                try {
                    object.put("code", code);
                    object.put("data", data);
                    // The target fields are read when each event arrives, so a registerCallback
                    // made after init still receives later events.
                    unitySendMessage(mCallbackObj, mCallbackMethod, object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 注册回调函数
     *
     * @param objName    unity回调游戏类
     * @param methodName Unity回调的方法
     */
    public static void registerCallback(String objName, String methodName) {
        Log.i("BugoSDK-Adapter", "Call SDK API: register callback");
        // Overwrites any earlier pair, so only the latest registration receives events.
        mCallbackObj = objName;
        mCallbackMethod = methodName;
    }

    /**
     * 登录
     *
     * @param objName    unity回调游戏类
     * @param methodName Unity回调的方法
     */
    public static void login(final String objName, final String methodName) {
        Log.i("BugoSDK-Adapter", "Call SDK API: login");
        BugoApi.login(new BugoCallback() {
            @Override
            public void onGetMessage(String msg) {
                unitySendMessage(objName, methodName, msg);
            }
        });
    }

    /**
     * 登录
     *
     * @param objName    unity回调游戏类
     * @param methodName Unity回调的方法
     */
    public static void auth(int codeType, final String objName, final String methodName) {
        Log.i("BugoSDK-Adapter", "Call SDK API: auth");
        BugoApi.auth(codeType, new BugoCallback() {
            @Override
            public void onGetMessage(String msg) {
                unitySendMessage(objName, methodName, msg);
            }
        });
    }

    public static void show() {
        Log.i("BugoSDK-Adapter", "Call SDK API: show");
        BugoApi.show();
    }

    public static void showMarket() {
        Log.i("BugoSDK-Adapter", "Call SDK API: show market without CallBack");
        BugoApi.showMarket();
    }

    public static void showMarket(String param, final String objName, final String methodName) {
        Log.i("BugoSDK-Adapter", "Call SDK API: show market with CallBack");
        // Builds a callback only when both names are given; otherwise the request goes out with a
        // null callback.
        BugoCallback callback = null;
        if (objName != null && methodName != null) {
            callback = new BugoCallback() {
                @Override
                public void onGetMessage(String msg) {

                    unitySendMessage(objName, methodName, msg);
                }
            };
        }

        BugoApi.showMarketWithCallBack(param, callback);
    }

    public static void rate() {
        Log.i("BugoSDK-Adapter", "Call SDK API: rate");
        BugoApi.rate();
    }

    public static void hideSplash() {
        Log.i("BugoSDK-Adapter", "Call SDK API: hideSplash");
        // Runs on the UI thread of UnityPlayer.currentActivity; a second call finds no view and
        // does nothing.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view =  UnityPlayer.currentActivity.findViewById(R.id.bugo_splash);
                if(view!=null && view.getParent()!=null){
                    ViewGroup parent = (ViewGroup) view.getParent();
                    parent.removeView(view);
                }
            }
        });
    }

    public static void onConfigurationChanged(Configuration newConfig){
        Log.e("AD","onConfigurationChanged:"+newConfig.toString());
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view =  UnityPlayer.currentActivity.findViewById(R.id.bugo_splash);
                // Reloading the drawable while the splash is attached lets the resource matching
                // the new configuration be picked, and the view is then laid out again.
                if(view!=null && view.getParent()!=null){
                    ((ImageView)view).setImageResource(R.drawable.splash);
                    view.requestLayout();
                }
            }
        });
    }

    public static void parentalLock(final String objName, final String methodName) {
        Log.i("BugoSDK-Adapter", "Call SDK API: parental lock");
        // Uses the generic call path with the parent_verify key and no params.
        BugoApi.call("parent_verify", null, new BugoCallback() {
            @Override
            public void onGetMessage(String msg) {
                unitySendMessage(objName, methodName, msg);
            }
        });
    }

    public static void call(String paramKey, String paramValue, final String objName, final String methodName) {
        Log.i("BugoSDK-Adapter", "Call SDK API: call " + paramKey);
        BugoCallback bugoCallback = null;
        if (objName != null && methodName != null) {
            bugoCallback = new BugoCallback() {
                @Override
                public void onGetMessage(String msg) {
                    Log.i("BugoSDK-Adapter", "Callback: call " + msg);
                    unitySendMessage(objName, methodName, msg);
                }
            };
        }

        // As in showMarket, missing names mean a null callback.
        BugoApi.call(paramKey, paramValue, bugoCallback);
    }

    /**
     * Unity向APP发送操作结果回调信息
     *
     * @param obj
     * @param method
     * @param msg
     */
    private static void unitySendMessage(String obj, String method, String msg) {
        // 发送结果返回
        if (msg == null) {
            Log.e("BugoSDK-Adapter", "Callback message is empty");
            return;
        }
        // The gate checks the registered pair, not obj and method, so per-call targets are reached
        // only after registerCallback.
        if (TextUtils.isEmpty(mCallbackObj) || TextUtils.isEmpty(mCallbackMethod)) {
            Log.e("BugoSDK-Adapter", "Callback object is empty!");
            return;
        }
        try {
            Log.i("BugoSDK-Adapter", "Send Message to APP: " + msg);
            // Any exception from the Unity send is logged rather than thrown back into the SDK
            // callback.
            UnityPlayer.UnitySendMessage(obj, method, msg);
        } catch (Exception e) {
            Log.e("BugoSDK-Adapter", "Caught a exception", e);
        }
    }


}
