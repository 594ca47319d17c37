/*
 * Stands in for the Facebook SDK's FacebookCallback (facebook-common is not served): how a
 * Facebook call such as the sign-in ends.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
