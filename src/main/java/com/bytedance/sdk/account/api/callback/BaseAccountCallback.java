package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.api.base.BaseResponse;

/**
 * AccountCallback in success/error form: onSuccess with the answer, else onError with the answer
 * and its error code.
 */
public abstract class BaseAccountCallback<T extends BaseResponse> extends AccountCallback<T> {
    public abstract void onSuccess(T response);

    public abstract void onError(T response, int errorCode);

    @Override
    public void onResponse(T response, int code) {
        onSuccess(response);
    }

    @Override
    public void onError(T response) {
        onError(response, response != null ? response.error : 0);
    }
}
