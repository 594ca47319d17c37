/*
 * Logger2 whose tag is a fixed prefix plus a per-instance suffix.
 */
package com.bytedance.globalpayment.payment.common.lib.f.a;

import com.bytedance.globalpayment.payment.common.lib.f.b.Logger2;

public class DefaultLogger implements Logger2 {
    public String tag = "GlobalPayment";
    public DefaultLogger(String tagSuffix) {
        // The prefix comes from the field initializer, which runs before this line, so suffix
        // "IAP" gives tag "GlobalPayment-IAP".
        tag += "-" + tagSuffix;
    }

    @Override
    public void logInfo(String method, String info) {

    }

    @Override
    public void logWarning(String method, String info) {

    }

    @Override
    public void logError(String method, String info) {

    }

}
