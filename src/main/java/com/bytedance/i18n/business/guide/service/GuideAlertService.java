package com.bytedance.i18n.business.guide.service;

import android.app.Dialog;

/**
 * Shows the server's alerts and rate prompts: a link opened here is shown over the current page.
 */
public interface GuideAlertService {
    /**
     * The dialog now on screen; null when none is.
     */
    void setCurrentDialog(Dialog dialog);

    void openUrl(String url);
}
