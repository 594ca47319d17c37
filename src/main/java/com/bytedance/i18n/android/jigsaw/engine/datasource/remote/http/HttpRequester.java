package com.bytedance.i18n.android.jigsaw.engine.datasource.remote.http;

import com.bytedance.ttnet_wrapper.model.StreamingResponse;

import java.util.Map;

/**
 * 通用 HTTP 请求接口
 */
public interface HttpRequester {

    /**
     * 发起流式请求
     * @param url 请求 URL
     * @param headers 请求头
     * @param queryParams 查询参数
     */
    StreamingResponse requestWithHeaders(String url, Map<String, String> headers, Map<String, String> queryParams) throws Exception;

    /**
     * 发起带请求体的流式请求
     * @param url 请求 URL
     * @param postBody 请求体
     * @param headers 请求头
     * @param queryParams 查询参数
     */
    StreamingResponse request(String url, String postBody, Map<String, String> headers, Map<String, String> queryParams) throws Exception;
}
