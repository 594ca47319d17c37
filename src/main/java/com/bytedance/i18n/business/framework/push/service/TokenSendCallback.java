package com.bytedance.i18n.business.framework.push.service;

import android.content.Context;

/**
 * The app's side of the device token's send: when to send it, and what follows the server's
 * answer (code 11 sent, 10 failed).
 */
public interface TokenSendCallback {
    int handleTokenSendResponse(int code, int errorCode, String errorMessage, int trigger, String params);

    int uploadGcmTokenUseSdk(Context context, int triggerBy, boolean forceUpload);

    void resetTokenSendTime();
}
