/*
 * Serialises an ad result as a small JSON object; if building it fails, the stack trace is printed
 * and the partly built object is still returned.
 */
package com.netease.bugo.sdk.open.ad;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the messages that ad backends report through their callbacks.
 */
public class AdEvent {
    /**
     * Gives the JSON text {"code":code,"msg":msg}.
     */
    public static String output(int code, String msg) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            object.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
