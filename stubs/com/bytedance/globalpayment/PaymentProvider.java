/*
 * Stands in for PaymentProvider of the maker's global payment SDK (in-app purchases and the payment
 * web pages), which can't be had. getGlobalPayment() hands out one GlobalPayment that keeps the
 * config it was last initialized with. Its web service opens the SDK's own payment page; its
 * e-commerce service has no offline resources, so every page request goes to the network.
 */
package com.bytedance.globalpayment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.globalpayment.fe.ability.web.view.GlobalPayWebActivity;

import com.bytedance.globalpayment.payment.common.lib.config.PaymentConfig;

public class PaymentProvider {
    private static final GlobalPayment GLOBAL_PAYMENT = new GlobalPayment();

    public static GlobalPayment getGlobalPayment() {
        return GLOBAL_PAYMENT;
    }

    public static class GlobalPayment {
        private final PaymentWebService paymentService = new PaymentWebService();
        private final ECommerceService eCommerceService = new ECommerceService();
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

        public ECommerceService getECommerceService() {
            return eCommerceService;
        }
    }

    public static class PaymentWebService {
        /**
         * Opens the payment page a scheme names in its "url" parameter, its other parameters
         * (title, hide_nav_bar...) as the page's options; false when it names none.
         */
        public boolean openWebPageByScheme(Context context, String url) {
            Uri uri = Uri.parse(url);
            String page = uri.isHierarchical() ? uri.getQueryParameter("url") : null;
            if (page == null || page.isEmpty()) {
                return false;
            }
            Intent intent = new Intent(context, GlobalPayWebActivity.class);
            for (String name : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(name);
                if ("true".equals(value) || "false".equals(value)) {
                    intent.putExtra(name, Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(name, value);
                }
            }
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
    }

    public static class ECommerceService {
        private final ECommerceInterceptor eCommerceInterceptor = new ECommerceInterceptor();

        public ECommerceInterceptor getECommerceInterceptor() {
            return eCommerceInterceptor;
        }
    }

    public static class ECommerceInterceptor {
        /**
         * The offline copy of a page resource; there are no offline packages here.
         */
        public WebResourceResponse intercept(WebView view, String url) {
            return null;
        }
    }
}
