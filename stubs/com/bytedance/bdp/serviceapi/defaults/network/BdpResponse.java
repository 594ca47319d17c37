/*
 * Stands in for the maker's mini-app SDK (BDP): the answer to a mini app's request (code, body
 * stream, headers, or the failure).
 */
package com.bytedance.bdp.serviceapi.defaults.network;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class BdpResponse {
    private int code;
    private String message = "";
    private Throwable throwable;
    private InputStream stream;
    private final Map<String, String> headers = new HashMap<>();

    public BdpResponse setCode(int code) { this.code = code; return this; }
    public int getCode() { return code; }
    public BdpResponse setMessage(String message) { this.message = message; return this; }
    public String getMessage() { return message; }
    public BdpResponse setThrowable(Throwable throwable) { this.throwable = throwable; return this; }
    public Throwable getThrowable() { return throwable; }
    public BdpResponse setInputStream(InputStream stream) { this.stream = stream; return this; }
    public InputStream getStream() { return stream; }
    public BdpResponse setHeaders(Map<String, String> headers) { this.headers.clear(); this.headers.putAll(headers); return this; }
    public Map<String, String> getHeaders() { return headers; }
}
