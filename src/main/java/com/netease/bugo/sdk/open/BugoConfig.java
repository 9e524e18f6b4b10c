/*
 * Loads the app's settings from a Base64-encoded JSON asset named bugo.config while being
 * constructed, keeping both the decoded text and the parsed object. Top-level keys fill the id,
 * key and display fields. updateChannel and updateAdChannel later overwrite some of these from a
 * per-channel section, and the ad id and key are only ever set that way. Any read, decode or parse
 * error is printed and leaves every field not yet read at its default: null strings, client type
 * 0, portrait and a shown launch screen.
 */
package com.netease.bugo.sdk.open;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class BugoConfig {
    public static final int EVENT_CHECK_IAP = 100;
    // 屏幕方向
    public static final int SCREEN_LANDSCAPE = 0;
    public static final int SCREEN_PORTRAIT = 1;

    // 游戏属性
    public static final int TYPE_FREE = 0; //免费
    public static final int TYPE_MEMBER = 1; //会员
    public static final int TYPE_VIP = 2; //vip

    private String mAppId;  // 应用appid
    private String mAppKey; // 应用appkey
    private String mWechatAppId;// 微信appid
    private String mQQAppId;// qqappid
    private String mWeiboAppId;// 微博appid
    private String mUrsPublic; // id服公钥
    private String mUrsPrivate; // id服私钥
    private String mUrsProduct; // 产品号
    private String mYDBizId; // 一键登录
    private int mClientType;
    private int mDirection;
    /**
     * Application context, kept alongside mContext, which holds whatever Activity or Context was
     * passed in.
     */
    private Context mAppContext;
    private Context mContext;

    private boolean mIsShowLaunchScreen = true; // 是否通过sdk展示启动闪屏

    private String mAdAppId;
    private String mAdAppKey;

    /**
     * Decoded config text returned by getOrigin; jsonObject is its parse, used by getPointInfo and
     * updateChannel.
     */
    private String originStr;
    private JSONObject jsonObject;
    private JSONObject jsonAdConfig;              // 广告设置
    /**
     * Parsed app_pos section, left null when the key is absent.
     */
    public JSONObject jsonAppPosConfig;

    public BugoConfig(Activity activity) {
        // Portrait is set before parse so it stays the default when the config has no orientation
        // key.
        mDirection = SCREEN_PORTRAIT;
        mContext = activity;
        mAppContext = activity.getApplicationContext();
        parse(activity);
    }

    public BugoConfig(Context context) {
        mDirection = SCREEN_PORTRAIT;
        mContext = context;
        mAppContext = context.getApplicationContext();
        parse(context);
    }

    public String getYDBizId() {
        return mYDBizId;
    }

    public String getWechatAppId() {
        Log.e("ccc","wechat:"+mWechatAppId);
        return mWechatAppId;
    }

    public String getQQAppId() {
        Log.e("ccc","qq:"+mQQAppId);
        return mQQAppId;
    }

    public boolean isShowLaunchScreen() {
        return mIsShowLaunchScreen;
    }

    public String getWeiboAppId() {
        Log.e("ccc","weibo:"+mWeiboAppId);
        return mWeiboAppId;
    }

    public Context getAppContext() {
        return mAppContext;
    }

    public Context getContext() {
        return mContext;
    }

    public String getUrsPublic() {
        return mUrsPublic;
    }

    public String getUrsPrivate() {
        return mUrsPrivate;
    }

    public String getUrsProduct() {
        return mUrsProduct;
    }

    /**
     * Returns a fixed string rather than the one_pass_config value, which getYDBizId returns.
     */
    public String getUrsOnePassBizId() {
        return "biz";
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public int getClientType() {
        return mClientType;
    }

    public int getScreenDirection() {
        return mDirection;
    }

    public JSONObject getPointInfo(String key) {
        // Returns null when the config failed to load, when the key is absent, or when its value
        // is not a JSON object, because getJSONObject throws and the exception is swallowed.
        if (this.jsonObject != null) {
            try {
                return this.jsonObject.getJSONObject(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getOrigin() {
        return this.originStr;
    }

    /**
     * 解析配置文件
     *
     * @param context
     */
    private void parse(Context context) {
        AssetManager assetManager = context.getAssets();
        try {
            InputStream inputStream = assetManager.open("bugo.config");
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len = 0;
            // Copies the asset in 8192-byte chunks until read returns -1 at end of stream.
            while ((len = inputStream.read(buf)) > 0) {
                outputStream.write(buf, 0, len);
            }
            inputStream.close();

            outputStream.flush();
            byte[] outputByte = outputStream.toByteArray();
            outputStream.close();

            // The asset holds Base64 text, and the decoded bytes become a String in the platform
            // default charset before JSON parsing.
            byte[] decoded = Base64.decode(outputByte, Base64.NO_WRAP);
            originStr = new String(decoded);
            Log.e("bugoconfig", "config loaded, length=" + originStr.length());
            jsonObject = new JSONObject(originStr);
            // The id and key are taken only as a pair: if either key is missing, both stay null.
            if (jsonObject.has("app_id") && jsonObject.has("app_key")) {
                mAppId = jsonObject.getString("app_id");
                mAppKey = jsonObject.getString("app_key");
            }
            if (jsonObject.has("wechat_id")) { // 微信
                mWechatAppId = jsonObject.getString("wechat_id");
            }
            if (jsonObject.has("qq_id")) { // qq
                mQQAppId = jsonObject.getString("qq_id");
            }
            if (jsonObject.has("weibo_id")) { // 新浪
                mWeiboAppId = jsonObject.getString("weibo_id");
            }
            if (jsonObject.has("urs_public_android")) {  // ursext
                mUrsPublic = jsonObject.getString("urs_public_android");
            }
            if (jsonObject.has("urs_private_android")) {  // ursext
                mUrsPrivate = jsonObject.getString("urs_private_android");
            }
            if (jsonObject.has("one_pass_config")) {        // 一键登录
                mYDBizId = jsonObject.getString("one_pass_config");
            }
            if (jsonObject.has("product_no")) {  // ursext
                mUrsProduct = jsonObject.getString("product_no");
            }
            // A value of the wrong type makes getInt or getBoolean throw, which skips every key
            // after it. For example, a non-numeric client_type leaves orientation,
            // show_launch_screen, ad_config and app_pos unread.
            if (jsonObject.has("client_type")) { // ursext
                mClientType = jsonObject.getInt("client_type");
            }
            if (jsonObject.has("orientation")) { // 屏幕方向
                mDirection = jsonObject.getInt("orientation");
            }
            if (jsonObject.has("show_launch_screen")) {
                mIsShowLaunchScreen = jsonObject.getBoolean("show_launch_screen");
            }
            if (jsonObject.has("ad_config")) { // 广告配置
                jsonAdConfig = jsonObject.getJSONObject("ad_config");
            }
            if(jsonObject.has("app_pos")){
                jsonAppPosConfig = jsonObject.getJSONObject("app_pos");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void updateChannel(String channel) {
        // One channel alias is mapped to its base name so both share the same config section.
        if ("xiaomi_app".equals(channel)) {
            channel = "xiaomi";
        }
        if (this.jsonObject != null) {
            try {
                // A missing channel section throws JSONException, caught below, so the top-level
                // ids stay as they were.
                JSONObject object = jsonObject.getJSONObject(channel);
                if (object != null) {
                    // Only non-empty values override, so a channel can set some ids and inherit
                    // the rest from the top level.
                    if (object.has("wechat_id") && !TextUtils.isEmpty(object.getString("wechat_id"))) { // 微信
                        mWechatAppId = object.getString("wechat_id");
                    }
                    if (object.has("qq_id") && !TextUtils.isEmpty(object.getString("qq_id"))) { // qq
                        mQQAppId = object.getString("qq_id");
                    }
                    if (object.has("weibo_id") && !TextUtils.isEmpty(object.getString("weibo_id"))) { // 新浪
                        mWeiboAppId = object.getString("weibo_id");
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public String getAdAppId() {
        return this.mAdAppId;
    }

    public String getAdAppKey() {
        return this.mAdAppKey;
    }

    /**
     * True only after updateAdChannel has stored non-empty values for both the ad id and the key,
     * possibly over several calls.
     */
    public boolean isAdConfigExist(){
        return !TextUtils.isEmpty(mAdAppId)&&!TextUtils.isEmpty(mAdAppKey);
    }

    public void updateAdChannel(String channel) {
        if (this.jsonAdConfig!= null) {
            try {
                // Looks up the channel inside the ad_config section. The id and key are applied
                // independently, each only when non-empty, and a missing channel is only logged.
                JSONObject object = jsonAdConfig.getJSONObject(channel);
                if (object != null) {
                    if (object.has("app_id") && !TextUtils.isEmpty(object.getString("app_id"))) {
                        mAdAppId = object.getString("app_id");
                    }
                    if (object.has("app_key") && !TextUtils.isEmpty(object.getString("app_key"))) {
                        mAdAppKey = object.getString("app_key");
                    }
                }

            } catch (JSONException e) {
                Log.e("ad","广告配置错误："+e.getMessage());
            }
        }

    }

}
