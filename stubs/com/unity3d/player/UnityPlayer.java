package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity engine's player class, which the Unity game supplies at run time. It
 * holds the game's activity and logs each message that Unity would deliver to a game object.
 */
public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * Only logs here, unlike Unity, which delivers the message to the named game object.
     */
    public static void UnitySendMessage(String obj, String method, String msg) {
        Log.i("Unity", obj + "." + method + ": " + msg);
    }
}
