/*
 * Owns one TextView tied to the activity given at construction. show attaches it to that
 * activity's content frame on first use, at the chosen gravity, and afterwards only changes its
 * text. dismiss detaches it, so a later show adds it again. Subclasses pick a different corner
 * through the package-private constructor.
 */
package com.netease.bugo.sdk.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.bugo.sdk.ui.UiManager;

/**
 * A small text over the activity's content, in its top right corner, showing the time left.
 */
public class CountDownView {
    private final Activity activity;
    private final TextView textView;
    private final int gravity;

    public CountDownView(Activity activity) {
        this(activity, Gravity.TOP | Gravity.END);
    }

    CountDownView(Activity activity, int gravity) {
        this.activity = activity;
        this.gravity = gravity;
        textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0x99000000);
        textView.setPadding(16, 8, 16, 8);
    }

    /**
     * Adds the text on the first call; later calls only update it.
     */
    public void show(String text) {
        // The typeface is read on every show, so a font set after construction still takes effect.
        textView.setTypeface(UiManager.getInstance().getTypeface());
        textView.setText(text);
        // The parent check keeps repeated calls from adding the view twice, which would throw.
        if (textView.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(textView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        }
    }

    public void dismiss() {
        if (textView.getParent() != null) {
            ((ViewGroup) textView.getParent()).removeView(textView);
        }
    }
}
