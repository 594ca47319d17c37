/*
 * Resolves a base URL from the app config and offers three post methods that differ only in
 * payload: none beyond headers, a list of key-value pairs, or a byte array. Each one merges the
 * caller's headers with the config's extra headers, passes URL, payload and parser to i.a().a, and
 * reports through the RequestCallback: onSuccess with the returned string, or onFailure with an
 * IapProduct carrying type 1, a code and the throwable's message. Callbacks therefore run on a
 * pool thread, not the caller's thread.
 */
package com.bytedance.globalpayment.payment.common.lib.f.a;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.utility.CommonHttpException;
import com.bytedance.common.utility.i;
import com.bytedance.globalpayment.iap.model.IapProduct;
import com.bytedance.globalpayment.payment.common.lib.a.RequestCallback;
import com.bytedance.globalpayment.payment.common.lib.b.AppConfig;
import com.bytedance.globalpayment.payment.common.lib.enums.Region;
import com.bytedance.globalpayment.payment.common.lib.f.PaymentServiceManager;
import com.bytedance.globalpayment.payment.common.lib.f.b.NetworkClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultNetworkClient implements NetworkClient {
    @Override
    public String getBaseUrl() {
        // An explicit baseUrl in the app config wins over every environment and region rule below.
        String baseUrl = PaymentServiceManager.getInstance().getAppSettingsProvider().getAppConfig().baseUrl;
        if (!TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        AppConfig appConfig = PaymentServiceManager.getInstance().getAppSettingsProvider().getAppConfig();
        // The test environment returns an empty string whether isBoe is set or not.
        if (appConfig.isTestEnv) {
            boolean isBoe = appConfig.isBoe;
            if (isBoe) {
                return "";
            } else {
                return "";
            }
        } else {
            // Outside the test environment, a config with isBoe false picks the region's host
            // string, so region VA with isBoe false returns the VA host; isBoe true, or a region
            // that is neither SG nor VA, ends in an empty string.
            if (appConfig.region == Region.SG) {
                if (appConfig.isBoe) {
                    return "";
                } else {
                    return "https://pay-singapore.example";
                }
            } else if (appConfig.region == Region.VA) {
                if (appConfig.isBoe) {
                    return "";
                } else {
                    return "https://pay-virginia.example";
                }
            }
        }
        return "";
    }

    @Override
    public void post(
            String url,
            Map<String, String> headers,
            i.a_2 parser,
            final RequestCallback callback) {
        // Copied into final locals so the anonymous Runnable can capture them.
        final String u = url;
        final i.a_2 p = parser;
        // post returns once the task is queued; all work, including the callbacks, runs on the IO
        // pool.
        PaymentServiceManager.getInstance().getExecutorProvider().getExecutor().execute(
                new Runnable() {
                    public void run() {
                        try {
                            AppConfig appConfig = PaymentServiceManager.getInstance().getAppSettingsProvider().getAppConfig();
                            // A fresh map leaves the caller's headers untouched; extraHeaders are
                            // added after them, so on a shared key the config value wins, e.g.
                            // caller X=1 and config X=2 send X=2.
                            Map<String, String> hs = new HashMap<>();
                            if (headers != null) {
                                hs.putAll(headers);
                            }
                            if (appConfig.extraHeaders != null) {
                                hs.putAll(appConfig.extraHeaders);
                            }
                            String ret = i.a().a(u, hs, p);
                            callback.onSuccess(ret);
                        } catch (Throwable throwable) {
                            // This is the code when the throwable carries no response code; a
                            // CommonHttpException with response code 404 gives code 404 instead.
                            int code = -100;
                            if (throwable instanceof CommonHttpException) {
                                code = ((CommonHttpException) throwable).getResponseCode();
                            }
                            callback.onFailure(new IapProduct().setType(1)
                                    .setCode(code).setMessage(throwable.getMessage()));
                        }
                    }
                }
        );
    }


    /**
     * Same flow as post, but the pairs list is passed to i.a().a as well; headers are gathered the
     * same way.
     */
    @Override
    public void postPairs(
            String url,
            List<Pair<String, String>> pairs,
            Map<String, String> headers,
            i.a_2 parser,
            final RequestCallback callback) {
        final String u = url;
        final List<Pair<String, String>> ps = pairs;
        final i.a_2 p = parser;
        PaymentServiceManager.getInstance().getExecutorProvider().getExecutor().execute(
                new Runnable() {
                    public void run() {
                        try {
                            Map<String, String> hs = new HashMap<>();
                            if (headers != null) {
                                hs.putAll(headers);
                            }
                            AppConfig appConfig = PaymentServiceManager.getInstance().getAppSettingsProvider().getAppConfig();
                            if (appConfig.extraHeaders != null) {
                                hs.putAll(appConfig.extraHeaders);
                            }
                            String ret = i.a().a(u, ps, hs, p);
                            callback.onSuccess(ret);
                        } catch (Throwable throwable) {
                            int code = -100;
                            if (throwable instanceof CommonHttpException) {
                                code = ((CommonHttpException) throwable).getResponseCode();
                            }
                            callback.onFailure(new IapProduct().setType(1)
                                    .setCode(code).setMessage(throwable.getMessage()));
                        }
                    }
                }
        );
    }

    /**
     * Same flow as post, with a byte array passed to i.a().a; the array is not copied, so changing
     * it before the task runs changes what is passed.
     */
    @Override
    public void postBytes(
            String url,
            byte[] body,
            Map<String, String> headers,
            i.a_2 parser,
            final RequestCallback callback) {
        final String u = url;
        final byte[] b = body;
        final i.a_2 p = parser;
        PaymentServiceManager.getInstance().getExecutorProvider().getExecutor().execute(
                new Runnable() {
                    public void run() {
                        try {
                            Map<String, String> hs = new HashMap<>();
                            if (headers != null) {
                                hs.putAll(headers);
                            }
                            AppConfig appConfig = PaymentServiceManager.getInstance().getAppSettingsProvider().getAppConfig();
                            if (appConfig.extraHeaders != null) {
                                hs.putAll(appConfig.extraHeaders);
                            }
                            String ret = i.a().a(u, b, hs, p);
                            callback.onSuccess(ret);
                        } catch (Throwable throwable) {
                            int code = -100;
                            if (throwable instanceof CommonHttpException) {
                                code = ((CommonHttpException) throwable).getResponseCode();
                            }
                            callback.onFailure(new IapProduct().setType(1)
                                    .setCode(code).setMessage(throwable.getMessage()));
                        }
                    }
                }
        );
    }
}
