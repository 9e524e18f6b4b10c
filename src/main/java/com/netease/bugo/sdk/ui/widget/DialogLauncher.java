/*
 * Builds the dialog and loads its page once, in the private constructor reached through create;
 * show can then be called repeatedly with a different mask each time.
 */
package com.netease.bugo.sdk.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.WindowManager;
import android.webkit.WebView;

/**
 * A dialog whose web view shows an asset page, or any page when asset has a scheme.
 */
public class DialogLauncher {
    private final Dialog dialog;

    private DialogLauncher(Activity activity, String asset, int autoCancel) {
        WebView webView = new WebView(activity);
        webView.loadUrl(asset.contains("://") ? asset : "file:///android_asset/" + asset);
        dialog = new Dialog(activity);
        dialog.setContentView(webView);
        // A nonzero autoCancel lets a touch outside the dialog close it.
        dialog.setCanceledOnTouchOutside(autoCancel != 0);
    }

    public static DialogLauncher create(Activity activity, String asset, int autoCancel) {
        return new DialogLauncher(activity, asset, autoCancel);
    }

    /**
     * Shows the dialog; mask != 0 dims what is behind it.
     */
    public void show(int mask) {
        if (mask != 0) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.show();
    }
}
