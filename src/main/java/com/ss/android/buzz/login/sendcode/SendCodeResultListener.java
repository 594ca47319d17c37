/*
 * Callback reporting the outcome of the send-code flow as a boolean.
 */
package com.ss.android.buzz.login.sendcode;

/**
 * 验证短信流程的监听
 */
public interface SendCodeResultListener {
    void onSendCodeResult(boolean result);
}
