package com.ss.android.application.article.comment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * The comment pages' dialogs: asking before a comment is deleted.
 */
public class CommentDialogHelper {
    private static CommentDialogHelper instance;

    private CommentDialogHelper() {
    }

    public static synchronized CommentDialogHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CommentDialogHelper();
        }
        return instance;
    }

    /**
     * Shows the question (messageRes); the listener runs only when the user confirms.
     */
    public void showDeleteConfirmDialog(Activity activity, int messageRes, DialogInterface.OnClickListener onConfirm) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, onConfirm)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
