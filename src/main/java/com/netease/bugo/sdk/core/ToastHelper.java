/*
 * Keeps OverlayHelper's web view and show logic and changes only the layout: full width, 160
 * pixels tall, at the bottom.
 */
package com.netease.bugo.sdk.core;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The toast: a web view strip of url at the bottom of the current activity.
 */
class ToastHelper extends OverlayHelper {

    @Override
    FrameLayout.LayoutParams layoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 160, Gravity.BOTTOM);
    }
}
