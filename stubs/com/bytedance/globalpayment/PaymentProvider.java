/*
 * Stands in for PaymentProvider of the maker's global payment SDK (in-app purchases and the payment
 * web pages), which can't be had. getGlobalPayment() hands out one GlobalPayment that keeps the
 * config it was last initialized with; no payment or payment page is available here.
 */
package com.bytedance.globalpayment;

import android.content.Context;

import com.bytedance.globalpayment.payment.common.lib.config.PaymentConfig;

public class PaymentProvider {
    private static final GlobalPayment GLOBAL_PAYMENT = new GlobalPayment();

    public static GlobalPayment getGlobalPayment() {
        return GLOBAL_PAYMENT;
    }

    public static class GlobalPayment {
        private final PaymentWebService paymentService = new PaymentWebService();
        private volatile PaymentConfig paymentConfig;

        public void init(PaymentConfig config) {
            paymentConfig = config;
        }

        public PaymentConfig getPaymentConfig() {
            return paymentConfig;
        }

        public PaymentWebService getPaymentService() {
            return paymentService;
        }
    }

    public static class PaymentWebService {
        /**
         * Payment pages are unavailable here: the scheme is never opened, so the router goes on to
         * its other handlers.
         */
        public boolean openWebPageByScheme(Context context, String url) {
            return false;
        }
    }
}
