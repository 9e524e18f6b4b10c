/*
 * Reuses OverlayHelper's attach-and-detach logic, but builds a plain text button instead of a web
 * view and pins it to the start edge, vertically centred, at its wrapped size.
 */
package com.netease.bugo.sdk.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.bugo.sdk.ui.UiManager;

/**
 * The float: a small solid-colour button at the left edge of the current activity.
 */
class FloatHelper extends OverlayHelper {

    /**
     * Passes a null url, so only a change in visibility makes shouldShow report a change; show
     * never loads a url because the view is not a WebView.
     */
    boolean shouldShow(boolean visible) {
        return shouldShow(visible, null);
    }

    @Override
    View createView(Context context) {
        TextView view = new TextView(context);
        view.setText("Menu");
        view.setTypeface(UiManager.getInstance().getTypeface());
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFFB34700);
        view.setPadding(16, 16, 16, 16);
        return view;
    }

    @Override
    FrameLayout.LayoutParams layoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL);
    }
}
