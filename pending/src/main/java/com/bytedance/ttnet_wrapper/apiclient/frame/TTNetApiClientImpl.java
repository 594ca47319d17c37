/*
 * Turns URL strings into calls on IHttpInterfaceForTTNet services built by the injected
 * TTNetClient. Each request method first splits the URI with UrlUtils.parseUrl into a host and a
 * path, handing it a map that is later sent as query parameters. Most methods pass the host
 * through replaceHttpsWithHttp, then execute the call synchronously; getCall instead returns the
 * call without running it. Results come back as a raw body through parseOrThrow, which throws
 * HttpResponseException on a failed status, or as a response wrapper that carries any status.
 * Response headers can be copied into a map or list that the caller supplies.
 */
package com.bytedance.ttnet_wrapper.apiclient.frame;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.frameworks.baselib.network.http.util.UrlUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Response;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedFile;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.retrofit2.mime.TypedString;
import com.bytedance.ttnet.config.NetworkConfig;
import com.bytedance.ttnet_wrapper.apiclient.TTNetClient;
import com.bytedance.ttnet_wrapper.model.HttpResponse;
import com.bytedance.ttnet_wrapper.model.StreamResponse;
import com.bytedance.ttnet_wrapper.model.StreamingResponse;
import com.bytedance.ttnet_wrapper.model.StringResponse;
import com.bytedance.ttnet_wrapper.model.request.HttpRequest;
import com.bytedance.ttnet_wrapper.util.InputStreamExtKt;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TTNet-backed implementation of {@link TTNetApiClient}.
 */
public class TTNetApiClientImpl implements TTNetApiClient {

    /**
     * Shared parser used only by parseJsonBody; the field is public and not final, so it can be
     * swapped from outside.
     */
    public JsonParser gson = new JsonParser();

    /**
     * Service factory for every request: createPlainService is used by getStringPlain, headRequest
     * and the three-argument postStringPlain, and createService by all other request methods.
     */
    public final TTNetClient
            apiClient;

    public static final String TAG = "b";

    /**
     * Callers must supply the client; nothing here checks it for null, so a null client fails only
     * on the first request.
     */
    public TTNetApiClientImpl(TTNetClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * When the network config flag is set, https is rewritten to http.
     */
    private String replaceHttpsWithHttp(String https) {
        // Tests the static flag on each call, so toggling it affects the next request without
        // rebuilding this object.
        if (NetworkConfig.forceHttp) {
            return https.replace("https", "http");
        }
        return https;
    }

    /**
     * The text must parse to a JSON object: malformed text makes Gson throw, and a top-level array
     * or primitive makes getAsJsonObject throw IllegalStateException.
     */
    public JsonObject parseJsonBody(String jsonBody) {
        return gson.parse(jsonBody).getAsJsonObject();
    }

    /**
     * The LinkedHashMap keeps the order in which params iterates, so multipart parts are sent in
     * that order; a null params map throws NullPointerException on entrySet.
     */
    public static Map<String, TypedOutput> toFormFields(Map<String, String> params) {
        Map<String, TypedOutput> fields = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            fields.put(entry.getKey(), new TypedString(entry.getValue()));
        }
        return fields;
    }

    @Override
    public String getStringPlain(String uri, List<Header> headers) throws Exception {
        // The empty map goes to parseUrl together with the URI, and the same map is then sent as
        // the query parameters of the GET.
        Map<String, String> params = new LinkedHashMap<>();
        Pair<String, String> uriPair = UrlUtils.parseUrl(uri, params);
        String host = uriPair.first;
        String path = uriPair.second;
        // Uses the plain service and passes false as the last flag, unlike the createService
        // methods, which pass true; parseOrThrow returns the body or throws on a failed status.
        Response<String> response = apiClient.createPlainService(host, IHttpInterfaceForTTNet.class).doGet(
                path, params, headers, false).execute();
        return parseOrThrow(uri, response);
    }

    @Override
    public void headRequest(String uri) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        Pair<String, String> uriPair = UrlUtils.parseUrl(uri, params);
        String host = uriPair.first;
        String path = uri.substring(uri.indexOf(uriPair.second, uriPair.first.length()), uri.length());
        // The response is discarded without a status check, so a failing status raises nothing
        // here; only exceptions thrown by execute reach the caller.
        apiClient.createPlainService(host, IHttpInterfaceForTTNet.class).doHead(
                path, false).execute();
    }

    @Override
    public String postStringPlain(String uri, String content, List<Header> headers) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        Pair<String, String> uriPair = UrlUtils.parseUrl(uri, params);
        String host = uriPair.first;
        String path = uriPair.second;
        // The body is the JSON object parsed from content, and no field map (null) is sent; parse
        // errors from parseJsonBody surface before any request is made.
        Response<String> response = apiClient.createPlainService(host, IHttpInterfaceForTTNet.class).doPost(
                path, null, parseJsonBody(content), headers, false).execute();
        return parseOrThrow(uri, response);
    }

    /**
     * Returns null for a null response. When raw() is missing, the status line stays "" and the
     * code stays -1. Headers go into a HashMap, so their order is lost and a repeated name keeps
     * only its last value. No success check is made, so failures are returned like successes.
     */
    private HttpRequest toHttpResponse(Response<String> response) {
        if (response == null)
            return null;
        String statusLine = "";
        int statusCode = -1;
        if (response.raw() != null) {
            statusLine = response.raw().getStatusLine();
            statusCode = response.raw().getStatus();
        }
        Map<String, String> headers = new HashMap<>();
        List<Header> headerList = response.headers();
        if (headerList != null && headerList.size() > 0) {
            for (Header header : headerList) {
                if (header != null) {
                    headers.put(header.getName(), header.getValue());
                }
            }
        }
        return new HttpRequest(statusLine, statusCode, headers, response.body());
    }

    @Override
    public String postBytes(String uri, byte[] bytes, Map<String, String> params,
                            List<Header> headers) throws Exception {
        // A caller's null map is replaced so that parseUrl has a map to write into; a non-null map
        // is used as is and may be changed by parseUrl.
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        Pair<String, String> uriPair = UrlUtils.parseUrl(uri, params);
        String host = uriPair.first;
        String path = uriPair.second;
        host = replaceHttpsWithHttp(host);
        String contentType = null;
        // headers must be non-null or the loop throws. The name match ignores case and the last
        // Content-Type seen wins; with none, the byte body is sent with a null content type.
        for (Header header : headers) {
            if (header.getName().equalsIgnoreCase("Content-Type")) {
                contentType = header.getValue();
            }
        }
        TypedByteArray body = new TypedByteArray(contentType, bytes);
        // Unlike the plain overloads, this goes through createService with the https rewrite
        // applied and the true flag.
        Response<String> response = apiClient.createService(host, IHttpInterfaceForTTNet.class).doPost(
                path, params, body, headers, true).execute();
        return parseOrThrow(uri, response);
    }

    @Override
    public String postStringPlain(String uri, String content, Map<String, String> params,
                                  List<Header> headers) throws Exception {

        // Same null handling as postBytes: a fresh map is made only when the caller passes none.
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        Pair<String, String> uriPair = UrlUtils.parseUrl(uri, params);
        String host = uriPair.first;
        String path = uriPair.second;
        host = replaceHttpsWithHttp(host);
        Response<String> response = apiClient.createService(host, IHttpInterfaceForTTNet.class).doPost(
                path, params, parseJsonBody(content), headers, true).execute();
        return parseOrThrow(uri, response);
    }

    @Override
    public String postString(String uri, String content, Map<String, String> params,
                             List<Header> headers, Map<String, String> respHeaders) throws Exception {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        Pair<String, String> uriPair = UrlUtils.parseUrl(uri, params);
        String host = uriPair.first;
        String path = uriPair.second;
        host = replaceHttpsWithHttp(host);
        // The option is removed only when its value is exactly "1"; any other value stays and is
        // sent. Because this runs after parseUrl, it also strips the option if it came from the
        // URI, and it changes the caller's map when one was passed in.
        if ("1".equals(params.get("image_preload_opt"))) {
            params.remove("image_preload_opt");
        }
        Response<String> response = apiClient.createService(host, IHttpInterfaceForTTNet.class).doPost(
                path, params, parseJsonBody(content), headers, true).execute();
        // Headers are copied before parseOrThrow so the caller receives them even when a failed
        // status makes parseOrThrow throw.
        copyHeaders(response, respHeaders);
        return parseOrThrow(uri, response);
    }

    @Override
    public StreamingResponse getStreamingResponse(String uri, Map<String, String> params,
                                                  List<Header> headers,
                                                  Map<String, String> respHeaders)
            throws Exception {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        Pair<String, String> uriPair = UrlUtils.parseUrl(uri, params);
        String host = uriPair.first;
        host = replaceHttpsWithHttp(host);
        String path = uriPair.second;
        // The Call is kept in a variable so the StreamResponse built below can hold the same call
        // object through setCall.
        Call<TypedInput> req = apiClient.createService(host, IHttpInterfaceForTTNet.class).doGetStreaming(
                path, params, headers, true);
        Response<TypedInput> response = req.execute();
        long startTime = System.currentTimeMillis();
        // No status check is made, so a failing response is still wrapped and returned, with its
        // headers copied first.
        copyHeaders(response, respHeaders);
        StreamResponse streamResponse = new StreamResponse(response);
        streamResponse.setCall(req);
        // Uses the body's declared length, or -1 when there is no body.
        streamResponse.setContentLength(response.body() != null ? response.body().length() : -1);
        return streamResponse;
    }

    @Override
    public StreamingResponse postStreamingResponse(String uri, String content,
                                                   Map<String, String> params,
                                                   List<Header> headers,
                                                   Map<String, String> respHeaders)
            throws Exception {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        Pair<String, String> uriPair = UrlUtils.parseUrl(uri, params);
        String host = uriPair.first;
        String path = uriPair.second;
        host = replaceHttpsWithHttp(host);
        // Same flow as getStreamingResponse, but the JSON object parsed from content is sent as a
        // POST body.
        Call<TypedInput> req =
                apiClient.createService(host, IHttpInterfaceForTTNet.class).doPostStreaming(path,
                        params, parseJsonBody(content), headers,
                        true);
        Response<TypedInput> response = req.execute();

        long startTime = System.currentTimeMillis();
        copyHeaders(response, respHeaders);
        StreamResponse streamResponse = new StreamResponse(response);
        streamResponse.setCall(req);
        streamResponse.setContentLength(response.body() != null ? response.body().length() : -1);
        return streamResponse;
    }

    @Override
    public String postStreamString(String uri, String content, Map<String, String> params,
                                   List<Header> headers, Map<String, String> respHeaders)
            throws Exception {
        if (params == null) {
            params = new LinkedHashMap<>();
        }

        Pair<String, String> uriPair = UrlUtils.parseUrl(uri, params);
        String host = uriPair.first;
        String path = uriPair.second;
        host = replaceHttpsWithHttp(host);
        Response<TypedInput> response = apiClient.createService(host, IHttpInterfaceForTTNet.class).doPostStreaming(
                path, params, parseJsonBody(content), headers,
                true).execute();
        copyHeaders(response, respHeaders);
        // parseOrThrow throws on a failed status before the stream is read; on success, readText
        // reads the whole body stream into a String.
        return InputStreamExtKt.readText(parseOrThrow(uri, response).in());
    }

    @Override
    public String postFormString(String uri, Map<String, String> form, List<Header> headers) throws Exception {
        // The map filled by parseUrl carries the URI's query parameters, while form is sent
        // separately as the form body.
        Map<String, String> params = new LinkedHashMap<>();
        Pair<String, String> uriPair = UrlUtils.parseUrl(uri, params);
        String host = uriPair.first;
        String path = uriPair.second;
        host = replaceHttpsWithHttp(host);
        Response<String> response = apiClient.createService(host, IHttpInterfaceForTTNet.class).doPostForm(
                path, params, form, headers).execute();
        return parseOrThrow(uri, response);
    }

    @Override
    public String postImage(String uri, Map<String, String> params, File image, byte[] previews
    ) throws Exception {
        // params2 collects the URI's query parameters, while the caller's params become multipart
        // text parts through toFormFields.
        Map<String, String> params2 = new LinkedHashMap<>();
        Pair<String, String> uriPair = UrlUtils.parseUrl(uri, params2);
        String host = uriPair.first;
        String path = uriPair.second;

        host = replaceHttpsWithHttp(host);

        IHttpInterfaceForTTNet httpImpl =
                apiClient.createService(host, IHttpInterfaceForTTNet.class);
        Map<String, TypedOutput> fields = toFormFields(params);
        // The image part is added only when the file is non-null and exists, so a missing file is
        // left out without an error; it is sent with a null MIME type.
        if (image != null && image.exists()) {
            fields.put("image", new TypedFile(null, image));
        }
        // Preview bytes are sent under the "fantasy_log" part name with a null MIME type, and only
        // when non-null.
        if (previews != null) {
            fields.put("fantasy_log", new TypedByteArray(null, previews));
        }
        Response<String> response = httpImpl.doPostImage(path, params2, fields).execute();
        return parseOrThrow(uri, response);
    }

    @Override
    public HttpRequest getResponse(String uri, Map<String, String> params, List<Header> headers)
            throws Exception {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        Pair<String, String> uriPair = UrlUtils.parseUrl(uri, params);
        // The rewritten host is held in a variable named url and passed to createService as the
        // host.
        String url = replaceHttpsWithHttp(uriPair.first);
        String path = uriPair.second;
        Response<String> response =
                apiClient.createService(url, IHttpInterfaceForTTNet.class).doGet(path, params,
                        headers, true).execute();
        // Returns the wrapped response without parseOrThrow, so callers must check the status code
        // themselves.
        return toHttpResponse(response);
    }

    @Override
    public HttpRequest postForm(String uri, Map<String, String> form, List<Header> headers) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        Pair<String, String> uriPair = UrlUtils.parseUrl(uri, params);
        String host = uriPair.first;
        host = replaceHttpsWithHttp(host);
        String path = uriPair.second;
        Response<String> response = apiClient.createService(host, IHttpInterfaceForTTNet.class).doPostForm(
                path, params, form, headers).execute();

        // As in getResponse, failed statuses are returned through toHttpResponse rather than
        // thrown.
        return toHttpResponse(response);
    }

    @Override
    public Call<String> getCall(String uri, Map<String, String> params, List<Header> headers) throws Exception {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        Pair<String, String> uriPair = UrlUtils.parseUrl(uri, params);
        String url = replaceHttpsWithHttp(uriPair.first);
        String path = uriPair.second;
        // The call is built but not executed, so no request is made here; the caller decides when
        // to run it.
        Call<String> response =
                apiClient.createService(url, IHttpInterfaceForTTNet.class).doGet(path, params,
                        headers, true);
        return response;
    }


    @Override
    public String getStringCopyHeaders(String uri, Map<String, String> params,
                                       List<Header> headers,
                                       Map<String, String> respHeaders) throws Exception {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        Pair<String, String> uriPair = UrlUtils.parseUrl(uri, params);
        String host = uriPair.first;
        host = replaceHttpsWithHttp(host);
        String path = uriPair.second;
        Response<String> response = apiClient.createService(host, IHttpInterfaceForTTNet.class).doGet(
                path, params, headers, true).execute();
        // Headers are copied before parseOrThrow, so they are available even when it throws.
        copyHeaders(response, respHeaders);
        return parseOrThrow(uri, response);
    }

    @Override
    public HttpResponse getResponseWrapped(String uri, Map<String, String> params,
                                           List<Header> headers,
                                           Map<String, String> respHeaders)
            throws Exception {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        Pair<String, String> uriPair = UrlUtils.parseUrl(uri, params);
        String host = uriPair.first;
        host = replaceHttpsWithHttp(host);
        String path = uriPair.second;
        Response<String> response = apiClient.createService(host, IHttpInterfaceForTTNet.class).doGet(
                path, params, headers, true).execute();
        copyHeaders(response, respHeaders);
        // StringResponse wraps the response with no status check, so failures are returned as
        // well.
        return new StringResponse(response);
    }

    @Override
    public String getStringWithHeaders(String uri, Map<String, String> params,
                                       List<Header> supplyHeaders,
                                       List<Headers> respHeaders)
            throws Exception {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        Pair<String, String> uriPair = UrlUtils.parseUrl(uri, params);
        String host = uriPair.first;
        host = replaceHttpsWithHttp(host);
        String path = uriPair.second;
        Response<String> response = apiClient.createService(host, IHttpInterfaceForTTNet.class).doGet(
                path, params, supplyHeaders,
                true).execute();
        // Adds one Headers object per call to the caller's list; headers are collected before
        // parseOrThrow may throw.
        collectHeaders(response, respHeaders);
        return parseOrThrow(uri, response);
    }

    /**
     * A null target map makes this a no-op. Null headers and headers with empty names are skipped,
     * and a repeated name overwrites the earlier value in the caller's map.
     */
    private <T> void copyHeaders(Response<T> response, Map<String, String> respHeaders) {
        if (respHeaders == null) return;
        List<Header> headers = response.headers();
        for (Header header : headers) {
            if (header != null && !TextUtils.isEmpty(header.getName())) {
                respHeaders.put(header.getName(), header.getValue());
            }
        }
    }

    /**
     * The LinkedHashMap keeps header order but keeps only the last value of a repeated name.
     * OkHttp's Headers.of(Map) rejects null names or values and names or values with invalid
     * characters by throwing.
     */
    private <T> void collectHeaders(Response<T> response, List<Headers> respHeaders) {
        if (respHeaders == null) return;
        Map<String, String> headers = new LinkedHashMap<>();
        for (Header header : response.headers()) {
            headers.put(header.getName(), header.getValue());
        }
        respHeaders.add(Headers.of(headers));
    }

    @Override
    public TypedInput getProtobuf(String uri, List<Header> headers) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        Pair<String, String> uriPair = UrlUtils.parseUrl(uri, params);
        String host = uriPair.first;
        String path = uriPair.second;
        // Uses createService but skips the https rewrite, and passes the fixed arguments false, -1
        // and null; the raw body input is returned only on success.
        Response<TypedInput> response =
                apiClient.createService(host, IHttpInterfaceForTTNet.class).getRawPb(false, -1, path, params, headers,
                        null).execute();
        return parseOrThrow(uri, response);
    }

    @Override
    public TypedInput postProtobuf(String uri, byte[] bytes, List<Header> headers) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        Pair<String, String> uriPair = UrlUtils.parseUrl(uri, params);
        String host = uriPair.first;
        String path = uriPair.second;
        // The bytes are wrapped with a null MIME type; like getProtobuf, the host is not
        // rewritten.
        Response<TypedInput> response =
                apiClient.createService(host, IHttpInterfaceForTTNet.class).postPbDataNoStream(-1, path,
                        new TypedByteArray(null, bytes), params, headers,
                        false).execute();
        return parseOrThrow(uri, response);
    }

    /**
     * Returns the body when the response reports success. Otherwise it throws
     * HttpResponseException with the status code and a message made of the URI, the code, the
     * headers as JSON indented by two spaces, and the body, each on its own line. For a 404 with
     * one header "A: b", the message is the URI, then "404", then {"A": "b"} pretty-printed, then
     * the body.
     */
    private <T> T parseOrThrow(String uri, Response<T> response) throws Exception {
        if (response.isSuccessful()) {
            return response.body();
        }
        JSONObject responseHeaders = new JSONObject();
        List<Header> headers = response.headers();
        if (headers != null && headers.size() > 0) {
            for (Header header : headers) {
                try {
                    // A repeated header name overwrites the earlier entry in the JSONObject; a
                    // header whose put throws JSONException is printed and left out, so building
                    // the message never stops on a header.
                    responseHeaders.put(header.getName(), header.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        throw new HttpResponseException(response.code(),
                uri + "\n" + response.code() + "\n" + responseHeaders.toString(2) + "\n" + response.body());
    }
}
