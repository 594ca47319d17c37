package com.bytedance.globalpayment.payment.common.lib.a;

import com.bytedance.globalpayment.iap.model.IapProduct;

/**
 * The answer of a payment server request: its body, or the failure (type, code, message).
 */
public interface RequestCallback {
    void onSuccess(String response);

    void onFailure(IapProduct error);
}
