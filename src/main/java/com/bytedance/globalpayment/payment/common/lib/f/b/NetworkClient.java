/*
 * Sends POST requests to a URL and reports the outcome to a RequestCallback: the response body, or
 * an IapProduct holding the failure's type, code and message.
 */
package com.bytedance.globalpayment.payment.common.lib.f.b;

import android.util.Pair;

import com.bytedance.common.utility.i;
import com.bytedance.globalpayment.payment.common.lib.a.RequestCallback;

import java.util.List;
import java.util.Map;

public interface NetworkClient {
    String getBaseUrl();

    /**
     * The three posts differ only in their body (none, form pairs or raw bytes); each also takes
     * the same headers, i.a_2 and callback.
     */
    void post(String url, Map<String, String> headers, i.a_2 parser, RequestCallback callback);

    void postPairs(String url, List<Pair<String, String>> pairs, Map<String, String> headers, i.a_2 parser, RequestCallback callback);

    void postBytes(String url, byte[] body, Map<String, String> headers, i.a_2 parser, RequestCallback callback);
}
