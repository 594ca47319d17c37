/*
 * Stands in for the maker's mini-app SDK (BDP): a mini app's HTTP request.
 */
package com.bytedance.bdp.serviceapi.defaults.network;

import java.util.LinkedHashMap;
import java.util.Map;

public class BdpRequest {
    private String method = "GET";
    private String url;
    private byte[] body;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private boolean flag;
    private boolean followRedirects;
    private long connectTimeout;
    private long readTimeout;
    private long writeTimeout;

    public String getMethod() { return method; }
    public void setMethod(String method) { this.method = method; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public byte[] getBody() { return body; }
    public void setBody(byte[] body) { this.body = body; }
    public Map<String, String> getHeaders() { return headers; }
    /** Whether the request carries the app's common parameters. */
    public boolean getFlag() { return flag; }
    public void setFlag(boolean flag) { this.flag = flag; }
    public boolean getFollowRedirects() { return followRedirects; }
    public void setFollowRedirects(boolean follow) { this.followRedirects = follow; }
    public long getConnectTimeout() { return connectTimeout; }
    public void setConnectTimeout(long time) { this.connectTimeout = time; }
    public long getReadTimeout() { return readTimeout; }
    public void setReadTimeout(long time) { this.readTimeout = time; }
    public long getWriteTimeout() { return writeTimeout; }
    public void setWriteTimeout(long time) { this.writeTimeout = time; }
}
