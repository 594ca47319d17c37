/*
 * Callback that receives a code string when sending fails.
 */
package com.ss.android.buzz.login.sendcode;

/**
 * 发送code错误的监听回调
 */
public interface SendCodeErrorListener {
    void onSendCodeFailed(String code);
}
