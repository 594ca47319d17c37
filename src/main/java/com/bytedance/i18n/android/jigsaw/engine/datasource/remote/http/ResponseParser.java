/*
 * Contract for turning a streaming HTTP response into an untyped result for a request config, with
 * onError receiving failures and the request URL.
 */
package com.bytedance.i18n.android.jigsaw.engine.datasource.remote.http;

import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig;
import com.bytedance.ttnet_wrapper.model.StreamingResponse;

import java.io.IOException;

public interface ResponseParser {
    /**
     * Holds Default's singleton, which implements nothing.
     */
    Default instance = Default.instance;

    /**
     * Parse the response to an Object.
     */
    Object parse(StreamingResponse response, JigsawRequestConfig config) throws IOException;

    void onError(Exception error, String requestUrl);

    final class Default {
        public static final Default instance = new Default();
    }
}
