/*
 * Splits the work into two steps: shouldShow records the wanted state and reports whether it
 * changed, and show applies that state to a given activity. The mask is found again by its tag
 * instead of being held in a field, so each activity gets at most one mask and a new activity gets
 * its own.
 */
package com.netease.bugo.sdk.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A translucent full-screen view over an activity's content, which takes touches when
 * obscuredTouches is not 0.
 */
class MaskHelper {
    private static final String TAG = "bugo_mask";

    private boolean master;
    private int obscuredTouches;

    /**
     * Keeps the wanted state and tells whether it changed.
     */
    boolean shouldShow(boolean master, int obscuredTouches) {
        boolean changed = this.master != master || this.obscuredTouches != obscuredTouches;
        this.master = master;
        this.obscuredTouches = obscuredTouches;
        return changed;
    }

    /**
     * Adds the mask once to the activity, or removes it when master is false.
     */
    void show(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View mask = content.findViewWithTag(TAG);
        if (!master) {
            if (mask != null) {
                content.removeView(mask);
            }
            return;
        }
        if (mask == null) {
            mask = new View(activity);
            mask.setTag(TAG);
            mask.setBackgroundColor(0x66000000);
            content.addView(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // A clickable view consumes the touches that reach it, so with obscuredTouches 0 taps pass
        // through to the content beneath while the mask still shows.
        mask.setClickable(obscuredTouches != 0);
    }
}
