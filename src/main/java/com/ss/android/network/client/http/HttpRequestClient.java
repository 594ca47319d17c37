package com.ss.android.network.client.http;

import org.json.JSONObject;

import java.util.Map;

/**
 * Fetches JSON for the video layer (play urls and the like). A request ends with exactly one
 * listener call: the parsed body, an error for a body that is not JSON, or a transport failure.
 * cancel stops the request in flight.
 */
public interface HttpRequestClient {
    void get(String url, ResponseListener listener);

    void get(String url, Map<String, String> headers, ResponseListener listener);

    void cancel();

    interface ResponseListener {
        void onSuccess(JSONObject response);

        void onError(Throwable error);

        void onFailure(Throwable failure);
    }
}
