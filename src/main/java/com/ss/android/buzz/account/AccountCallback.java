/*
 * Single-method callback; implementers react in onAccountChanged, which takes no arguments.
 */
package com.ss.android.buzz.account;

public interface AccountCallback {
    void onAccountChanged();
}
