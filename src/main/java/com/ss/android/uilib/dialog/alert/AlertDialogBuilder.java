package com.ss.android.uilib.dialog.alert;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's alert dialog builder: the platform's, for the app's context.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {
    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
