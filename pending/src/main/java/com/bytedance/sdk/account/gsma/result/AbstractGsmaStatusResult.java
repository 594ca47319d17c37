/*
 * Abstract callback for GSMA login responses whose single success field backs both Cancellable
 * methods, so setCancelled(true) makes isTimedOut() return true and setCancelled(false) makes it
 * return false.
 */
package com.bytedance.sdk.account.gsma.result;

import com.bytedance.sdk.account.ApiCallback;
import com.bytedance.sdk.account.login.Cancellable;
import com.bytedance.sdk.account.gsma.response.GsmaLoginResponse;

public abstract class AbstractGsmaStatusResult extends ApiCallback<GsmaLoginResponse> implements Cancellable {
    public boolean success;

    @Override
    public boolean isTimedOut() {
        return this.success;
    }

    @Override
    public void setCancelled(boolean bCancel) {
        this.success = bCancel;
    }
}
