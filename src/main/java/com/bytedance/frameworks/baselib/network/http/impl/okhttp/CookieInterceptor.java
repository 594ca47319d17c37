/*
 * Bridges OkHttp requests to the process-wide java.net.CookieHandler. Before the request is sent,
 * it asks the default handler for cookies that match the request URI and headers, and writes any
 * Cookie, Cookie2 or X-SS-Cookie lists it returns into the request. After the chain returns, it
 * passes every response header back to the same handler for that URI so the handler can store what
 * it needs. If there is no default handler, both steps are skipped and the request and response
 * pass through unchanged.
 */
package com.bytedance.frameworks.baselib.network.http.impl.okhttp;

import com.bytedance.frameworks.baselib.network.http.util.UrlUtils;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieInterceptor implements Interceptor {

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		Request request = chain.request();

		URI uri = null;
		try {
			// If OkHttp cannot turn the URL into a java.net.URI, the URL string is converted with
			// UrlUtils, so both handler calls below still get a URI.
			uri = request.url().uri();
		} catch (Exception e) {
			uri = UrlUtils.toUri(request.url().toString());
		}

		Request.Builder builder = request.newBuilder();
		CookieHandler handler = CookieHandler.getDefault();
		Headers headers = request.headers();
		Map<String, List<String>> cookieHeaders = null;
		// Any failure while collecting cookies is swallowed, and the request then goes out with
		// only its original headers.
		try {
			Map<String, List<String>> requestHeaderFields = new HashMap<String, List<String>>();

			if (headers != null) {
				Set<String> set = headers.names();
				if ((set != null) && (!set.isEmpty())) {
					for (String key : set) {
						requestHeaderFields.put(key, headers.values(key));
					}
				}
			}
			if (handler != null)
				try {
					cookieHeaders = handler.get(uri, requestHeaderFields);
				} catch (IOException ioException) {
					ioException.printStackTrace();
				}

			if ((cookieHeaders != null) && (cookieHeaders.size() > 0)) {
				for (Map.Entry<String, List<String>> entry : cookieHeaders
						.entrySet()) {
					String name = entry.getKey();
					StringBuilder valueBuilder = new StringBuilder();
					// Only these three names are copied into the request; any other key that the
					// handler returns is dropped.
					if (("X-SS-Cookie".equalsIgnoreCase(name))
							|| ("Cookie".equalsIgnoreCase(name))
							|| ("Cookie2".equalsIgnoreCase(name))) {
						// An empty list is skipped, so an existing header is not replaced by an
						// empty value.
						if (entry.getValue().isEmpty())
							continue;
						int count = 0;
						for (String value : entry.getValue()) {
							if (count > 0)
								valueBuilder.append("; ");
							valueBuilder.append(value);
							count++;
						}
						// header() replaces any header of the same name already on the request.
						// For example, ["a=1", "b=2"] is sent as "a=1; b=2".
						builder.header(name, valueBuilder
								.toString());
					}
				}
			}
		} catch (Throwable ignored) {
		}

		try {
			// If the build throws, the original unmodified request is used.
			request = builder.build();
		} catch (Throwable ignored) {
		}

		Response response = chain.proceed(request);
		Map<String, List<String>> responseHeaderFields = new HashMap<String, List<String>>();

		Headers responseHeaders = response.headers();
		if (responseHeaders != null) {
			Set<String> set = responseHeaders.names();
			if ((set != null) && (!set.isEmpty())) {
				for (String key : set) {
					responseHeaderFields.put(key,
							responseHeaders.values(key));
				}
			}
		}

		if (handler != null)
			try {
				// The URI computed before the call is used here, so stored cookies are keyed to
				// the request URL, not to any redirect target.
				handler.put(uri, responseHeaderFields);
			} catch (IOException ioException) {
				ioException.printStackTrace();
			}

		return response;
	}
}
