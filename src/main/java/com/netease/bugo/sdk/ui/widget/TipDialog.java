/*
 * Follows the same flow as PopupDialog with the button fixed to the platform's OK label: the
 * constructor builds and shows the dialog, the listener hears the button press and every
 * dismissal, and dismiss closes it from code.
 */
package com.netease.bugo.sdk.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A message with one button, shown at once. localeStyle is the dialog's theme (0 = the default).
 */
public class TipDialog {

    public interface Listener {
        void onDismiss(TipDialog dialog);

        void onClick();
    }

    private final AlertDialog dialog;

    public TipDialog(Activity activity, String body, int localeStyle, final Listener listener) {
        dialog = new AlertDialog.Builder(activity, localeStyle)
                .setMessage(body)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onClick();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        // Passing the wrapper instead of the DialogInterface lets the listener
                        // compare it with the TipDialog it holds.
                        listener.onDismiss(TipDialog.this);
                    }
                })
                .show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
