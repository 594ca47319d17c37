package com.bytedance.sdk.account;

/**
 * Told the end of an account SDK call: onResponse with the successful answer and its code, else
 * onError with the failed answer (its message, when the server gave one).
 */
public abstract class BaseCallback<T> {
    public abstract void onResponse(T response, int code);

    public abstract void onError(T response);
}
