/*
 * Keeps a single view for the whole process, built once with the app context so it can move
 * between activities. Callers record the wanted state with shouldShow and then call show with the
 * current activity. show detaches the view from any old parent and, while visible, adds it to the
 * new one. Subclasses change only the view and its layout.
 */
package com.netease.bugo.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.netease.bugo.sdk.open.BugoConfig;

/**
 * One view, built with the app context, that is moved onto the current activity while it is
 * wanted: here a full-size web view of url.
 */
class OverlayHelper {
    private Context appContext;
    private View view;
    private boolean visible;
    private String url;

    void setup(BugoConfig config) {
        appContext = config.getAppContext();
    }

    /**
     * Keeps the wanted state and tells whether it changed.
     */
    boolean shouldShow(boolean visible, String url) {
        // TextUtils.equals treats two nulls as equal, so going from a null url to a null url is no
        // change.
        boolean changed = this.visible != visible || !TextUtils.equals(this.url, url);
        this.visible = visible;
        this.url = url;
        return changed;
    }

    /**
     * Takes the view off where it is and, while wanted, puts it on the activity (null: only takes
     * it off).
     */
    void show(Activity activity) {
        if (view == null) {
            // Built on the first show, so setup must already have supplied appContext.
            view = createView(appContext);
        }
        // A view can have only one parent, so adding it while it is still attached to the previous
        // activity would throw.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (visible && activity != null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(view, layoutParams());
            // The page reloads on every show while visible, including a move to a new activity.
            if (view instanceof WebView) {
                ((WebView) view).loadUrl(url);
            }
        }
    }

    View createView(Context context) {
        return new WebView(context);
    }

    FrameLayout.LayoutParams layoutParams() {
        return new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
