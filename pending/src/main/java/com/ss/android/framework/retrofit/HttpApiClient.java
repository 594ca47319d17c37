/*
 * Implements the HttpClientService binding as a thin adapter over the TTNet frame client, which
 * each instance obtains once. Almost every method follows the same pattern: replace a null map
 * with an empty one, call preRequest(), convert the map with NetUtils.toHeaderList, then delegate
 * to one requestClient method. Most methods that return String pass the raw result through
 * parseResponse. Convenience overloads such as getSimple, get(url), getWithParam and postForm only
 * forward to fuller methods, and the form-style posts meet in requestByPolicy, which picks between
 * two posting paths based on a setting.
 */
package com.ss.android.framework.retrofit;

import androidx.collection.ArrayMap;

import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.HttpClientService;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetSettingsService;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.ttnet_wrapper.apiclient.frame.TTNetApiClient;
import com.bytedance.ttnet_wrapper.model.HttpResponse;
import com.bytedance.ttnet_wrapper.model.StreamingResponse;
import com.bytedance.ttnet_wrapper.model.request.HttpRequest;
import com.bytedance.ttnet_wrapper.TTNetFacade;
import com.ss.android.network.utils.NetUtils;
import com.ss.android.network.utils.NetworkUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ServiceBinding(value = HttpClientService.class)
public class HttpApiClient extends BaseApiClient implements HttpClientService {
    /**
     * Every method shares this client for the lifetime of the service instance; it is fetched from
     * the facade when the instance is constructed.
     */
    public final TTNetApiClient requestClient = TTNetFacade.INSTANCE.getFrameClient();

    @Override
    public String getSimple(String url) throws Exception {
        // Same as getRaw with no headers, which getRaw replaces with an empty map.
        return getRaw(url, null);
    }

    @Override
    public void cancelRequest(String url) throws Exception {
        preRequest();
        this.requestClient.cancel(url);
    }

    @Override
    public com.bytedance.retrofit2.body.ResponseBody getResponse(String url, Map<String, String> headers) throws Exception {
        // A null header map is swapped for an empty one so toHeaderList always receives a map; the
        // same guard appears in most methods below.
        Map<String, String> targetHeaders = headers;
        if (headers == null) {
            targetHeaders = new HashMap();
        }
        preRequest();
        return this.requestClient.getResponseBody(url, NetUtils.toHeaderList(targetHeaders));
    }

    @Override
    public com.bytedance.retrofit2.Call<String> getCall(String url, Map<String, String> headers) throws Exception {
        Map<String, String> targetHeaders = headers;
        if (headers == null) {
            targetHeaders = new HashMap();
        }
        preRequest();
        return this.requestClient.newCall(url, null, NetUtils.toHeaderList(targetHeaders));
    }

    @Override
    public HttpRequest getStreamResponse(String url, Map<String, String> headers) throws Exception {
        Map<String, String> targetHeaders = headers;
        if (headers == null) {
            targetHeaders = new HashMap();
        }
        preRequest();
        return this.requestClient.openRequest(url, (Map) null, NetUtils.toHeaderList(targetHeaders));
    }

    @Override
    public String get(String url) throws Exception {
        // Delegates to get(url, params) with null params, which become an empty map there.
        return get(url, (Map) null);
    }

    @Override
    public String getWithRetry(String url, int max) throws Exception {
        // The request goes to the fixed retry query URL built by NetUtils, with the caller's url
        // passed alongside as an extra argument rather than requested directly.
        String queryUrl = NetUtils.buildUrl(UrlConstants.RETRY_QUERY_URL);
        Map<String, String> parameters = new HashMap();
        // retry_count is added only when max is 1 or more: getWithRetry(u, 3) sends retry_count=3,
        // while 0 or a negative value sends an empty parameter map.
        if (max >= 1) {
            try {
                parameters.put("retry_count", String.valueOf(max));
            } catch (Exception ignored) {
            }
        }
        preRequest();
        return parseResponse(this.requestClient.getWithExtraParams(queryUrl, url, parameters, null));
    }

    @Override
    public String getRaw(String url, Map<String, String> headers) throws Exception {
        Map<String, String> targetHeaders = headers;
        if (headers == null) {
            targetHeaders = new ArrayMap<>();
        }
        preRequest();
        return this.requestClient.getString(url, NetUtils.toHeaderList(targetHeaders));
    }

    @Override
    public String getWithParam(String url, String param) throws Exception {
        // Routed through requestByPolicy with no headers or extra info, so it takes the same
        // postBody path as postForm.
        return requestByPolicy(url, param, null, null);
    }

    @Override
    public HttpRequest postWithHeaders(String url, Map<String, String> headers, Map<String, String> params) throws Exception {
        Map<String, String> newParams = params;
        if (params == null) {
            newParams = new HashMap();
        }
        preRequest();
        // Headers are passed unchanged, null included, while the params map, never null at this
        // point, is converted with toHeaderList.
        return this.requestClient.postForRequest(url, headers, NetUtils.toHeaderList(newParams));
    }

    @Override
    public com.bytedance.retrofit2.body.ResponseBody postBytes2(String url, byte[] params, Map<String, String> headers) throws Exception {
        Map<String, String> newHeaders = headers;
        if (headers == null) {
            newHeaders = new HashMap();
        }
        preRequest();
        return this.requestClient.postBytesForBody(url, params, NetUtils.toHeaderList(newHeaders));
    }

    @Override
    public StreamingResponse postResponse(String url, Map<String, String> params, Map<String, String> headers) throws Exception {
        Map<String, String> newParams = params;
        if (params == null) {
            newParams = new HashMap();
        }
        preRequest();
        // Streaming counterpart of postStream: both pass null as the second argument, convert
        // params with toHeaderList and hand headers through unchanged.
        return this.requestClient.postForStreaming(url, null, NetUtils.toHeaderList(newParams), headers);
    }

    @Override
    public HttpResponse postStream(String url, Map<String, String> params, Map<String, String> headers) throws Exception {
        Map<String, String> newParams = params;
        if (params == null) {
            newParams = new HashMap();
        }
        preRequest();
        return this.requestClient.postForHttpResponse(url, null, NetUtils.toHeaderList(newParams), headers);
    }

    @Override
    public String postForm(String url, String params, Map<String, String> headers) throws Exception {
        return requestByPolicy(url, params, headers, null);
    }

    @Override
    public String postForm2(String url, String params, Map<String, String> headers) throws Exception {
        Map<String, String> newHeaders = headers;
        if (headers == null) {
            newHeaders = new ArrayMap<>();
        }
        preRequest();
        return this.requestClient.postString(url, params, NetUtils.toHeaderList(newHeaders));
    }

    @Override
    public String postWithQuery2(String url, Map<String, String> params, Map<String, String> headers) throws Exception {
        Map<String, String> newParams = params;
        if (params == null) {
            newParams = new HashMap();
        }
        preRequest();
        return parseResponse(this.requestClient.post(url, null, NetUtils.toHeaderList(newParams), headers));
    }

    @Override
    public String postWithQuery(String url, Map<String, String> queries, Map<String, String> headers) throws Exception {
        // Here the null guard applies to headers, which are converted, while queries go straight
        // to postFields as given.
        Map<String, String> newParams = headers;
        if (headers == null) {
            newParams = new HashMap();
        }
        preRequest();
        return parseResponse(this.requestClient.postFields(url, queries, NetUtils.toHeaderList(newParams)));
    }

    @Override
    public String postBytes(String url, byte[] params, Map<String, String> headers) throws Exception {
        Map<String, String> newHeaders = headers;
        if (headers == null) {
            newHeaders = new HashMap();
        }
        preRequest();
        return parseResponse(this.requestClient.postBytes(url, params, null, NetUtils.toHeaderList(newHeaders)));
    }

    @Override
    public String uploadFile(String url, File file, String name, Map<String, String> headers) throws Exception {
        preRequest();
        // There are no null guards here: headers and file go to upload as given, and
        // NetworkUtils.resolveMimeType derives the MIME type from name.
        return this.requestClient.upload(url, headers, file, NetworkUtils.resolveMimeType(name));
    }

    @Override
    public StreamingResponse postMultipart(
            String url,
            String params,
            Map<String, String> header,
            Map<String, String> newParams) throws Exception {
        Map<String, String> newHeaders = header;
        if (header == null) {
            newHeaders = new HashMap();
        }
        preRequest();
        // The last argument, named newParams, is passed through untouched; only the header map
        // gets the empty-map substitution.
        return this.requestClient.postMultipart(url, params, null, NetUtils.toHeaderList(newHeaders), newParams);
    }

    @Override
    public String get(String url, Map<String, String> params) throws Exception {
        Map<String, String> newParams = params;
        if (params == null) {
            newParams = new HashMap();
        }
        preRequest();
        // The params map is converted with toHeaderList and passed as the third argument, with
        // null for the second and fourth.
        return parseResponse(this.requestClient.get(url, (Map) null, NetUtils.toHeaderList(newParams), (List) null));
    }

    /**
     * Shared path for the form-style posts getWithParam and postForm. Headers default to an empty
     * map, and extraInfo is passed through as given, possibly null.
     */
    public String requestByPolicy(String url, String params, Map<String, String> headers, Map<String, String> extraInfo)
            throws Exception {
        Map<String, String> newHeaders = headers;
        if (headers == null) {
            newHeaders = new HashMap();
        }
        preRequest();

        // The image-preload setting is read on every call: when true the body goes through
        // postBodyWithOpt, otherwise through postBody, with identical arguments. getServiceOrNull
        // is dereferenced directly, so NetSettingsService must be registered before this runs.
        if (ServiceFactory.getServiceOrNull(NetSettingsService.class).getImagePreloadOpt().getValue()) {
            return parseResponse(this.requestClient.postBodyWithOpt(url, params, null, NetUtils.toHeaderList(newHeaders), extraInfo));
        } else {
            return parseResponse(this.requestClient.postBody(url, params, null, NetUtils.toHeaderList(newHeaders), extraInfo));
        }
    }

}
