/*
 * Connects the host app to a bound BugoService and relays calls both ways. init binds the service;
 * once it connects, serviceCallback and ipcCallback are registered, then the foreground count,
 * push token and launch info gathered earlier are sent again. Calls from the service through
 * serviceCallback may arrive on a binder thread, so each is moved to the main looper, via a
 * Handler post or a short Rx timer, before it touches dialogs, count-down and tip views, masks or
 * ads. An Application lifecycle listener tracks currentActivity, the started-activity stack and a
 * foreground count reported to the service as activities start, resume and stop. The public
 * register and request methods forward to the service and do nothing while it is not connected.
 */
package com.netease.bugo.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.netease.bugo.sdk.RemoteCallback;
import com.netease.bugo.sdk.RemoteService;
import com.netease.bugo.sdk.ResultCallback;
import com.netease.bugo.sdk.ServiceCallbackHost;
import com.netease.bugo.sdk.open.BugoAD;
import com.netease.bugo.sdk.open.BugoCallback;
import com.netease.bugo.sdk.open.BugoConfig;
import com.netease.bugo.sdk.open.BugoEventHandler;
import com.netease.bugo.sdk.ui.UiManager;
import com.netease.bugo.sdk.ui.widget.CountDownView;
import com.netease.bugo.sdk.ui.widget.DialogLauncher;
import com.netease.bugo.sdk.ui.widget.PopupDialog;
import com.netease.bugo.sdk.ui.widget.ProbationTipView;
import com.netease.bugo.sdk.ui.widget.TipDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * All state is static, so the process holds one service connection and one set of SDK views and
 * dialogs.
 */
public class SdkCore {

    /**
     * Set in onServiceConnected and cleared on disconnect; passed to unbindService when the
     * activity matching appContext is destroyed.
     */
    private static ServiceConnection serviceConnection;
    /**
     * Null until the service connects and again after a disconnect; every forwarding method checks
     * it and silently skips the call while it is null.
     */
    private static RemoteService remoteService;
    private static Context appContext;
    /**
     * First set from the config's Activity in setupConfig, then by each onActivityResumed, and
     * cleared when that activity is destroyed. Service-driven UI attaches to it, so it can be null
     * when no activity is alive.
     */
    public static Activity currentActivity;

    /**
     * Each view or dialog is held while shown, so a later show can reuse or replace it; the close
     * and dismiss paths set it back to null.
     */
    private static CountDownView countDownView;
    private static ProbationTipView probationTipView;
    private static PopupDialog popupDialog;
    private static TipDialog tipDialog;
    /**
     * Created in setupConfig only when the config carries ad settings; loadAd and showAd are
     * ignored while it is null.
     */
    private static BugoAD adManager;
    private static BugoEventHandler eventHandler;

    /**
     * Local stub set up from the config and handed to the service in register; setupConfig also
     * uses it to subscribe to push-token updates.
     */
    private static IpcCallbackStub ipcCallback = new IpcCallbackStub();
    /**
     * Service-to-app callbacks. A method may run on a binder thread, so any work that touches
     * views or activities is first moved to the main thread, either posted to a main-looper
     * Handler or delivered after an Rx timer observed on the main thread.
     */
    private static ServiceCallbackHost.Stub serviceCallback = new ServiceCallbackHost.Stub() {
        @Override
        public void showMask(boolean master, int obscuredTouches) throws RemoteException {

            // Waits 100 ms, then decides on the main thread. When maskHelper.shouldShow allows it,
            // every tracked activity that is not finishing gets the mask, not only the current
            // one.
            Observable.timer(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long t) throws Exception {
                            if (maskHelper.shouldShow(master, obscuredTouches)) {
                                // Walks from index 0, the most recently started activity, to the
                                // oldest.
                                for (int i = 0; i < activityStack.size(); i++) {
                                    Activity activity = activityStack.get(i);
                                    Log.v("mask", activity.getClass().getCanonicalName() + ":" + master);
                                    if (!activity.isFinishing()) {
                                        maskHelper.show(activity);
                                    }
                                }
                            }
                        }
                    });
        }

        @Override
        public void showOverlay(boolean visible, String url) throws RemoteException {
            // Overlay, toast and float follow one pattern: a 10 ms timer, then on the main thread
            // the helper decides from the arguments and shows on currentActivity.
            Observable.timer(10, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long t) throws Exception {
                            if (overlayHelper.shouldShow(visible, url)) {
                                overlayHelper.show(currentActivity);
                            }
                        }
                    });
        }

        @Override
        public void showToast(boolean visible, String url) throws RemoteException {
            Observable.timer(10, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long t) throws Exception {
                            if (toastHelper.shouldShow(visible, url)) {
                                toastHelper.show(currentActivity);
                            }
                        }
                    });
        }

        @Override
        public void showFloat(boolean visible) throws RemoteException {
            // Unlike overlay and toast there is no url; floatHelper decides from visibility alone.
            Observable.timer(10, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long t) throws Exception {
                            if (floatHelper.shouldShow(visible)) {
                                floatHelper.show(currentActivity);
                            }
                        }
                    });
        }

        @Override
        public void showCountDown(final String timeString) {

            Log.e("countDown","showCountDown11");
            // Reuses an existing count-down view, so repeated ticks only update its text. A new
            // view is built only when none exists and an activity is current; otherwise that
            // update is dropped.
            new Handler(Looper.getMainLooper()).post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if(countDownView != null){
                                countDownView.show(timeString);
                            }else if(currentActivity != null){
                                countDownView = new CountDownView(currentActivity);
                                countDownView.show(timeString);
                            }
                        }
                    });
        }

        @Override
        public void closeCountDown() {
            Log.e("countDown","closeCountDown");
            new Handler(Looper.getMainLooper()).post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if(countDownView != null){
                                countDownView.dismiss();
                                // Nulling the field makes the next showCountDown build a fresh
                                // view on whichever activity is current then.
                                countDownView = null;
                            }
                        }
                    });
        }

        @Override
        public void showTipDialog(final RemoteCallback callback,
                String title, final String body, final int localeStyle) throws RemoteException {
            new Handler(Looper.getMainLooper()).post(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Relays "dismiss" and "click" back to the service through the
                            // RemoteCallback; a RemoteException there is printed and swallowed.
                            TipDialog.Listener listener = new TipDialog.Listener() {
                                @Override
                                public void onDismiss(TipDialog dialog) {
                                    if (callback != null) {
                                        try {
                                            callback.onGetMessage("dismiss");
                                            // Clears the field only while it still holds this
                                            // dialog, so a late dismiss of a replaced dialog
                                            // cannot wipe out the newer one. With a null callback
                                            // the field is left as is until the next show replaces
                                            // it.
                                            if(tipDialog == dialog){
                                                tipDialog = null;
                                            }
                                        } catch (RemoteException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onClick() {
                                    if (callback != null) {
                                        try {
                                            callback.onGetMessage("click");
                                        } catch (RemoteException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            };

                            // Only one tip dialog is kept: an open one is dismissed before the new
                            // one is created and stored.
                            if(tipDialog != null){
                                tipDialog.dismiss();
                            }
                            // Uses currentActivity as it is when the posted runnable runs, which
                            // may differ from the one at call time.
                            tipDialog  = new TipDialog(currentActivity,
                                    body,
                                    localeStyle,
                                    listener);
                        }
                    });
        }

        @Override
        public void showPopupDialog(
                final RemoteCallback callback,
                String title, final String body,
                final String extra, final int localeStyle) throws RemoteException {
            // currentActivity is checked on the calling thread before posting; when it is null the
            // request is dropped and the callback never hears back.
            if (currentActivity != null) {
                new Handler(Looper.getMainLooper()).post(
                        new Runnable() {
                            @Override
                            public void run() {
                                PopupDialog.Listener listener = new PopupDialog.Listener() {
                                    @Override
                                    public void onDismiss(PopupDialog dialog) {
                                        if (callback != null) {
                                            try {
                                                callback.onGetMessage("dismiss");
                                                // Same identity check as the tip dialog, keeping a
                                                // newer popup when an older one dismisses late.
                                                if(popupDialog == dialog){
                                                    popupDialog = null;
                                                }
                                            } catch (RemoteException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onClick() {
                                        if (callback != null) {
                                            try {
                                                callback.onGetMessage("click");
                                            } catch (RemoteException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                };

                                // Replaces any open popup, as with the tip dialog.
                                if(popupDialog != null){
                                    popupDialog.dismiss();
                                }
                                popupDialog = new PopupDialog(currentActivity,
                                        body, extra, localeStyle, listener);
                            }
                        });
            }
        }

        @Override
        public void showProbationTip(final String timeString) {
            // Same reuse-or-create rule as showCountDown, applied to the probation tip view.
            new Handler(Looper.getMainLooper()).post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if(probationTipView != null){
                                probationTipView.show(timeString);
                            }else if(currentActivity != null){
                                probationTipView = new ProbationTipView(currentActivity);
                                probationTipView.show(timeString);
                            }
                        }
                    });
        }

        @Override
        public void closeProbationTip() {
            Log.e("countDown","closeProbationTimeTip");
            new Handler(Looper.getMainLooper()).post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if(probationTipView != null){
                                // Dismissing and forgetting the view makes the next
                                // showProbationTip build a new one.
                                probationTipView.dismiss();
                                probationTipView = null;
                            }
                        }
                    });
        }

        @Override
        public void showDialog(final String asset, final int mask, final int autoCancel) throws RemoteException {

            // After 100 ms, builds a dialog from asset with the autoCancel setting on the current
            // activity and shows it with mask; skipped when no activity is current. No reference
            // is kept, so each call makes a new dialog.
            Observable.timer(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long t) throws Exception {
                            if (currentActivity != null) {
                                DialogLauncher.create(
                                        currentActivity, asset, autoCancel)
                                        .show(mask);
                            }
                        }
                    });
        }

        @Override
        public void shutDown() throws RemoteException {
            Log.v("exit","shutDown");
            // Finishes every activity that is started and not stopped, then System.exit(0) ends
            // the whole process, so this call does not return.
            if(activityStack.size()>0){
                // Iterating the copy-on-write list walks a snapshot, so removals made on the main
                // thread cannot disturb the loop.
                for(Activity activity:activityStack){
                    activity.finish();
                }
            }
            System.exit(0);
        }

        @Override
        public void loadAd(final String adId) throws RemoteException {
            // With no ad manager the request is ignored; the check happens before posting.
            if(adManager!=null) {
                new Handler(Looper.getMainLooper()).post(
                        new Runnable() {
                            @Override
                            public void run() {
                                adManager.loadAd(currentActivity,adId);
                            }
                        });
            }
        }

        @Override
        public void showAd(final RemoteCallback callback, final String adId) throws RemoteException {
            if(adManager!=null){
                new Handler(Looper.getMainLooper()).post(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Each ad message is forwarded to the service's RemoteCallback; a
                                // failure to deliver is printed and dropped.
                                adManager.showAd(currentActivity, adId, new BugoCallback() {
                                    @Override
                                    public void onGetMessage(String message) {
                                        try {
                                            if (callback != null) {
                                                callback.onGetMessage(message);
                                            }
                                        } catch (RemoteException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        });
            }
        }

        @Override
        public void onEvent(final int code, final String msg) throws RemoteException {
            // -100 delivers the resource directory holding the UI font
            if(code == -100){
                // msg is treated as a directory without a trailing slash, and the fixed
                // relative path brings its own leading slash.
                String fontPath = msg+"/fnt/fzltyjt_zc.ttf";
                // Example: msg "/a/res" gives "/a/res/fnt/fzltyjt_zc.ttf", which is set on the
                // shared UiManager.
                UiManager.getInstance().setFont(fontPath);
            }else if (eventHandler != null) {
                eventHandler.onEvent(code, msg);
            }
        }
    };

    /**
     * Helpers that decide from service flags whether to show a mask, overlay, float or toast and
     * then show it on a given activity. setupConfig sets up the overlay, float and toast helpers
     * from the config, but not maskHelper.
     */
    private static MaskHelper maskHelper = new MaskHelper();
    private static OverlayHelper overlayHelper = new OverlayHelper();
    private static FloatHelper floatHelper = new FloatHelper();
    private static ToastHelper toastHelper = new ToastHelper();
    /**
     * Starts at 1 because init must come from an Activity (setupConfig throws otherwise) and that
     * activity is counted here; onActivityStarted skips it while it is currentActivity, so it is
     * not counted twice.
     */
    private static int foregroundCount = 1;
    /**
     * Null until the push-token listener delivers a non-empty token; sent when it arrives and
     * again on each service connection.
     */
    private static String pushToken;
    /**
     * setupConfig replaces it with the launching intent's "bi" extra, which is null when the extra
     * is absent; sent to the service on each connection.
     */
    private static String launchInfo = "";

    /**
     * Keeps the lifecycle listener to a single registration even if init runs more than once.
     */
    private static boolean lifecycleRegistered = false;
    /**
     * Activities that are started and not yet stopped, most recently started at index 0. shutDown
     * iterates it on a binder thread while the main thread adds and removes.
     */
    private static List<Activity> activityStack = new CopyOnWriteArrayList<>();


    /**
     * Needs the main thread. setupConfig runs before any bind and throws if the config's context
     * is not an Activity. The bind is asynchronous, so remoteService is still null when this
     * returns, and register or request calls made right after it are skipped.
     */
    @MainThread
    public static void init(BugoConfig config, BugoEventHandler eventHandler) {
        SdkCore.eventHandler = eventHandler;
        appContext = config.getAppContext();
        setupConfig(config);
        ServiceConnection connection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.e("IPC", "onServiceConnected");
                // From here on every forwarding method reaches the service.
                remoteService = RemoteService.Stub.asInterface(service);
                serviceConnection = this;
                try {
                    // Registration comes first so the service can call back; then state gathered
                    // before the connection is sent again, because earlier sends were skipped
                    // while remoteService was null. A RemoteException stops the sends that remain.
                    remoteService.register(serviceCallback, ipcCallback);
                    sendForegroundCount();
                    sendPushToken();
                    sendLaunchInfo();
                }catch (RemoteException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.e("IPC", "onServiceDisconnected");
                // Dropping the references turns every forwarding method into a no-op until
                // onServiceConnected runs again.
                serviceConnection = null;
                remoteService = null;
            }

        };

        Intent intent = new Intent(appContext, BugoService.class);
        boolean bound = appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (bound) {
            Log.e("IPC", "bindSuccess");
        } else {
            Log.e("IPC", "bind Fail");
            // When bindService returns false the connection is unbound at once and remoteService
            // stays null.
            appContext.unbindService(connection);
        }
    }
    /**
     * Wraps the host callback in a BugoCallbackAdapter for the service. Nothing is queued, so a
     * registration made before the service connects is lost.
     */
    public static void registerCallback(BugoCallback callback){

        if(remoteService != null){
            try {
                remoteService.registerCallback(new BugoCallbackAdapter(callback));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as registerCallback, with code passed along with the wrapped callback.
     */
    public static void registerCodedCallback(int code,BugoCallback callback){

        if(remoteService != null){
            try {
                remoteService.registerCodedCallback(code,new BugoCallbackAdapter(callback));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Only asks the service to release; local views, activity tracking and the binding stay as
     * they are.
     */
    public static void release(){

        if(remoteService != null){
            try {
                remoteService.release();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null host callback is passed as a null adapter rather than wrapped.
     */
    public static void requestWithCallback(String action,
                                           BugoCallback callback) {
        if (remoteService != null) {
            BugoCallbackAdapter cb = null;
            if (callback != null) {
                cb = new BugoCallbackAdapter(callback);
            }
            try {
                remoteService.requestWithCallback(action, cb);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as requestWithCallback, with params passed through unchanged.
     */
    public static void requestWithParamsCallback(String action, String params,
                                                 BugoCallback callback){
        if (remoteService != null) {
            BugoCallbackAdapter cb;
            if (callback == null) {
                cb = null;
            }else{
                cb = new BugoCallbackAdapter(callback);
            }
            try {
                remoteService.requestWithParamsCallback(action, params, cb);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs from init before the bind: fixes currentActivity and launchInfo, registers the
     * lifecycle listener, sets up the stub and helpers, reads the ad channel and starts listening
     * for the push token.
     */
    private static void setupConfig(BugoConfig config) {
        Context context = config.getAppContext();
        // config.getContext must be an Activity; any other context throws and init stops here.
        if (config.getContext() instanceof Activity) {
            currentActivity = (Activity) config.getContext();

            Intent intent = currentActivity.getIntent();
            if (intent != null) {
                launchInfo = intent.getStringExtra("bi");
            }
        } else {
            throw new RuntimeException("not init from activity");
        }
        // The lifecycle listener needs an Application; if getAppContext is not one, no activity is
        // tracked and foregroundCount stays at 1.
        if (context instanceof Application) {
            if (!lifecycleRegistered) {
                lifecycleRegistered = true;

                ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        Log.v("activity", "onActivityCreated:" + activity.getClass().getCanonicalName());
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        Log.v("activity", "onActivityStarted:" + activity.getClass().getCanonicalName());
                        // With one activity, start leaves the count at 1 and stop sends 0. A
                        // restart then adds nothing because the activity is still currentActivity,
                        // and resume restores the count to 1 and sends it. Another activity that
                        // raises the count from 0 sends it here, as resume then finds it non-zero.
                        if (currentActivity != activity) {
                            foregroundCount++;
                            if (foregroundCount == 1) {
                                sendForegroundCount();
                            }
                        }
                        // Keeps the screen on for each started activity; onActivityDestroyed
                        // clears the flag.
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                        // Newest first, the order showMask walks.
                        activityStack.add(0, activity);

                        // Every started activity gets the mask shown directly, without the
                        // shouldShow check that showMask applies.
                        maskHelper.show(activity);
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        // The resumed activity becomes the target for all service-driven UI.
                        currentActivity = activity;
                        if (foregroundCount == 0) {
                            foregroundCount = 1;
                            sendForegroundCount();
                        }
                        Log.v("activity", "onActivityResumed:" + activity.getClass().getCanonicalName());
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        Log.v("activity", "onActivityPaused:" + activity.getClass().getCanonicalName());
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        Log.v("activity", "onActivityStopped:" + activity.getClass().getCanonicalName());

                        activityStack.remove(activity);
                        // Example with the init activity A and a second activity B: the count
                        // starts at 1, B starting raises it to 2 with no send, A stopping lowers
                        // it to 1 and sends 1. Every stop sends, even when the value does not
                        // reach 0.
                        foregroundCount--;
                        sendForegroundCount();

                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                        Log.v("activity", "onActivitySaveInstanceState:" + activity.getClass().getCanonicalName());
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        Log.v("activity", "onActivityDestroyed:" + activity.getClass().getCanonicalName());
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        // Forgets the activity only if it is still current, so destroying a
                        // background activity leaves the current one in place.
                        if (currentActivity == activity) {
                            currentActivity = null;
                        }
                        // Compares by identity with the stored appContext; only on a match is the
                        // service unbound and the references cleared.
                        if (activity == appContext) {
                            appContext.unbindService(serviceConnection);
                            serviceConnection = null;
                            remoteService = null;
                            Log.e("IPC", "unbindService");
                        }
                    }
                });
            }
        }

        ipcCallback.setup(config);
        overlayHelper.setup(config);
        floatHelper.setup(config);
        toastHelper.setup(config);

        // Stays the text "null" when the package lookup fails or there is no metadata. If metadata
        // exists but lacks BUGO_AD_CHANNEL, getString returns null and null is stored; a value
        // such as " ch1 " is trimmed to "ch1".
        String adChannel = "null";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                adChannel = appInfo.metaData.getString("BUGO_AD_CHANNEL");
                if(!TextUtils.isEmpty(adChannel)){
                    adChannel = adChannel.trim();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The channel is written to the config before isAdConfigExist is checked, and the ad
        // manager is built from the config's ad id and key only when that check passes.
        config.updateAdChannel(adChannel);
        if(config.isAdConfigExist()){
            adManager = new BugoAD();
            adManager.init(config.getAppContext(),
                    config.getAdAppId(),config.getAdAppKey());
        }
        Log.v("ad", "AdChannel=" + adChannel);
        try {
            // Goes through the local ipcCallback rather than remoteService, so it does not depend
            // on the null check. A token is sent at once if the service is connected, and
            // onServiceConnected sends it again later.
            ipcCallback.request("addPushTokenListener", null, new ResultCallback() {

                @Override
                public void onResult(int code, String msg, String data) throws RemoteException {
                    Log.v("point", "data=" + data);
                    // Only code 0 with non-empty data counts as a token; anything else is logged
                    // and pushToken keeps its previous value.
                    if (code == 0 && !TextUtils.isEmpty(data))
                    {
                        Log.e("point", "^^^^^^^^^push token^^^^^^:" + data);
                        pushToken = data;
                        sendPushToken();
                    }
                    else
                    {
                        Log.e("point", "code=" + code + ",error=" + msg);
                        Log.e("point", "data=" + data);
                    }
                }

                @Override
                public IBinder asBinder() {
                    return null;
                }
            });
        } catch (RemoteException e) {
            // A RemoteException here only logs its message, and no retry follows.
            Log.e("point", e.getMessage());
        }
    }

    /**
     * All three send helpers skip silently while the service is not connected; onServiceConnected
     * calls each once after registering.
     */
    private static void sendPushToken(){
        if(remoteService != null){
            try {
                remoteService.sendPushToken(pushToken);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private static void sendLaunchInfo(){
        if(remoteService != null){
            try {
                remoteService.sendLaunchInfo(launchInfo);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Also called when a start raises the count to 1, when a resume finds it at 0, and on every
     * stop.
     */
    private static void sendForegroundCount(){
        if(remoteService != null){
            try {
                remoteService.sendForegroundCount(foregroundCount);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

}
