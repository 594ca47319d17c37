package com.bytedance.i18n.business.framework.legacy.service.dialog;

/**
 * What a page shows for a request's outcome: a retry that was asked for or failed, or a dialog
 * that the server sent.
 */
public interface DialogCallback {
    void onRetryClicked();

    void onRetryFailed();

    void onShowDialog(DialogInfo info);
}
