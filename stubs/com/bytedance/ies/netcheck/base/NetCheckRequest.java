package com.bytedance.ies.netcheck.base;

import java.util.Map;

/**
 * Stands in for the maker's network-check SDK's request: one request a check sends (see
 * AbsNetCheckHandler).
 */
public class NetCheckRequest {
    public String method;
    public String url;
    public String body;
    public Map<String, String> headers;
    public boolean addCommonParams;
}
