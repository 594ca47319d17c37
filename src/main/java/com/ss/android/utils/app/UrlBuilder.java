package com.ss.android.utils.app;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a request URL: the base URL (which may already carry a query) and the params added, in
 * order, each value URL-encoded. A null value adds no param.
 */
public class UrlBuilder {
    private final String url;
    private final List<String[]> params = new ArrayList<>();

    public UrlBuilder(String url) {
        this.url = url;
    }

    public UrlBuilder addParam(String name, String value) {
        if (value != null) {
            params.add(new String[]{name, value});
        }
        return this;
    }

    public UrlBuilder addParam(String name, int value) {
        return addParam(name, String.valueOf(value));
    }

    public UrlBuilder addParam(String name, long value) {
        return addParam(name, String.valueOf(value));
    }

    public String build() {
        if (params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.indexOf('?') < 0 ? '?' : '&');
        for (int i = 0; i < params.size(); i++) {
            if (i > 0) {
                sb.append('&');
            }
            sb.append(Uri.encode(params.get(i)[0])).append('=').append(Uri.encode(params.get(i)[1]));
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return build();
    }
}
