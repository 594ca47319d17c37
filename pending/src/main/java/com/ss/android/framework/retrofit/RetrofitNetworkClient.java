/*
 * Adapts the NetworkClient API onto the HttpClientService binding: each override looks that
 * service up through ServiceFactory on every call and forwards to one of its methods, so the HTTP
 * work is done by HttpApiClient. Method names do not map one to one; for example, postString goes
 * to postForm and postData goes to postBytes. postForm and postData convert any failure into
 * CommonHttpException, while the other methods let exceptions propagate unchanged.
 */
package com.ss.android.framework.retrofit;

import android.util.Pair;

import com.bytedance.common.utility.BaseNetworkClient;
import com.bytedance.common.utility.CommonHttpException;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.HttpClientService;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.retrofit2.body.ResponseBody;
import com.bytedance.ttnet_wrapper.model.HttpResponse;
import com.ss.android.network.NetworkClient;
import com.ss.android.network.utils.NetUtils;

import java.util.List;
import java.util.Map;

public class RetrofitNetworkClient extends NetworkClient {
    @Override
    public ResponseBody getResponse(String url, Map<String, String> parameters) throws Exception {
        return ServiceFactory.getServiceOrNull(HttpClientService.class).getResponse(url, parameters);
    }

    @Override
    public String postEmptyBody(String url, Map<String, String> cookieGroup) throws Exception {
        // Sends no parameters; cookieGroup lands in the headers slot of postWithQuery2.
        return ServiceFactory.getServiceOrNull(HttpClientService.class).postWithQuery2(url, (Map) null, cookieGroup);
    }

    @Override
    public ResponseBody postBytesForResponse(String url, byte[] param, Map<String, String> headers) throws Exception {
        return ServiceFactory.getServiceOrNull(HttpClientService.class).postBytes2(url, param, headers);
    }

    @Override
    public HttpResponse postForHttpResponse(String url, Map<String, String> headers, Map<String, String> parameters) throws Exception {
        return ServiceFactory.getServiceOrNull(HttpClientService.class).postStream(url, headers, parameters);
    }

    @Override
    public String postString(String url, String param, Map<String, String> headers) throws Exception {
        return ServiceFactory.getServiceOrNull(HttpClientService.class).postForm(url, param, headers);
    }

    @Override
    public String get(String url, Map<String, String> headers, BaseNetworkClient.RequestContext context) throws Exception {
        // Only url and headers are forwarded; the headers map becomes the params argument of
        // HttpClientService.get, and context is dropped.
        return ServiceFactory.getServiceOrNull(HttpClientService.class).get(url, headers);
    }

    @Override
    public String postForm(String url, List<Pair<String, String>> params, Map<String, String> headers,
            BaseNetworkClient.RequestContext context) throws CommonHttpException {
        try {
            return ServiceFactory.getServiceOrNull(HttpClientService.class)
                    .postWithQuery(url, NetUtils.pairsToMap(params), headers);
        } catch (Exception e) {
            // HTTP errors keep their status code and message; anything else becomes code 0 with
            // the exception's simple class name, so a SocketTimeoutException yields (0,
            // "SocketTimeoutException").
            if (NetUtils.isHttpError(e)) {
                throw new CommonHttpException(NetUtils.getStatusCode(e), e.getMessage());
            } else {
                throw new CommonHttpException(0, e.getClass().getSimpleName());
            }
        }
    }

    @Override
    public String postData(String url, byte[] postData, Map<String, String> headers,
            BaseNetworkClient.RequestContext context) throws CommonHttpException {
        try {
            return ServiceFactory.getServiceOrNull(HttpClientService.class).postBytes(url, postData, headers);
        } catch (Exception e) {
            // Same translation as postForm, so callers of either method only ever see
            // CommonHttpException.
            if (NetUtils.isHttpError(e)) {
                throw new CommonHttpException(NetUtils.getStatusCode(e), e.getMessage());
            } else {
                throw new CommonHttpException(0, e.getClass().getSimpleName());
            }
        }
    }
}
