package com.ss.android.buzz.login.sendcode

/**
 * The steps of one request for a verification code.
 */
interface SendCodeCallback {
    fun onStart() {}

    fun onSuccess() {}

    /**
     * delayTime: seconds the server asks to wait before the next request (0 if none).
     */
    fun onError(delayTime: Int) {}

    /**
     * The phone pages' names: the failed request's error code, the code sent, and the end of the
     * request either way.
     */
    fun onSendCodeError(errorCode: Int) {}

    fun onSendCodeSuccess() {}

    fun onSendCodeFinish() {}

    /**
     * The old-phone page's names for the same three steps.
     */
    fun onSendFailed(errorCode: Int) {}

    fun onSendSucceeded() {}

    fun onSendFinished() {}
}
