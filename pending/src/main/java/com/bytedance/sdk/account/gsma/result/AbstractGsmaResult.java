/*
 * Abstract callback for GSMA discover responses that also carries two plain flags, success and
 * finished, each with a getter and setter; setSuccess implements the GsmaState method, while the
 * others are ordinary accessors.
 */
package com.bytedance.sdk.account.gsma.result;

import com.bytedance.sdk.account.ApiCallback;
import com.bytedance.sdk.account.gsma.GsmaState;
import com.bytedance.sdk.account.gsma.response.GsmaDiscoverResponse;

public abstract class AbstractGsmaResult extends ApiCallback<GsmaDiscoverResponse> implements GsmaState {
    public boolean success;
    public boolean finished;

    public boolean getSuccess() {
        return this.success;
    }

    public boolean getFinished() {
        return this.finished;
    }

    @Override
    public void setSuccess(boolean success2) {
        this.success = success2;
    }

    public void setFinished(boolean finished2) {
        this.finished = finished2;
    }
}
