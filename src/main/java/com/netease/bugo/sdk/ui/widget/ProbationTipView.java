/*
 * Reuses CountDownView entirely and changes only the gravity, to the top start corner.
 */
package com.netease.bugo.sdk.ui.widget;

import android.app.Activity;
import android.view.Gravity;

/**
 * The trial-time tip: the same small text as the count-down, in the top left corner.
 */
public class ProbationTipView extends CountDownView {

    public ProbationTipView(Activity activity) {
        super(activity, Gravity.TOP | Gravity.START);
    }
}
