package com.bytedance.i18n.business.guide.service;

import android.app.Dialog;

/**
 * Keeps the app's pop-up windows one at a time.
 */
public interface PopupGuideService {
    /**
     * The dialog is the pop-up now: one attached before it and still showing is closed.
     */
    void attachDialog(Dialog dialog);
}
