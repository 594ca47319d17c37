/*
 * Callback invoked with the purchased product once its consumption has finished.
 */
package com.bytedance.globalpayment.service.manager.iap.google;

import com.bytedance.globalpayment.iap.model.IapProduct;

public interface ConsumeIapProductListener {
    void onConsumeFinished(IapProduct iapProduct);
}
