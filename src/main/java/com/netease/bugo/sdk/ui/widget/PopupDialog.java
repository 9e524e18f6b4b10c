/*
 * The constructor builds and shows the dialog, so creating a PopupDialog displays it. The listener
 * hears each button press and every dismissal, whether it comes from the button, a back press or
 * dismiss().
 */
package com.netease.bugo.sdk.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * A message with one button labelled extra (OK when extra is empty), shown at once. localeStyle
 * is the dialog's theme (0 = the default).
 */
public class PopupDialog {

    public interface Listener {
        void onDismiss(PopupDialog dialog);

        void onClick();
    }

    private final AlertDialog dialog;

    public PopupDialog(Activity activity, String body, String extra, int localeStyle,
                       final Listener listener) {
        // One click listener serves both the default and the custom button label.
        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                listener.onClick();
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, localeStyle).setMessage(body);
        // isEmpty covers both null and "", so either falls back to the platform's OK string.
        if (TextUtils.isEmpty(extra)) {
            builder.setPositiveButton(android.R.string.ok, onClick);
        } else {
            builder.setPositiveButton(extra, onClick);
        }
        // show() returns the dialog, so it is already visible once the field is set.
        dialog = builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onDismiss(PopupDialog.this);
            }
        }).show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
