/*
 * Builds and caches one OkHttpClient per factory instance, with a 15-connection pool, 15-second
 * timeouts, a network interceptor that tags responses and I/O errors with the peer address, and
 * DNS that can go through HttpManager's host resolver. Cookies are handled by CookieInterceptor
 * instead of OkHttp's cookie jar. Creating and reusing the client both happen under a lock on
 * HttpManager.class. The static protocolMode picks the protocols: setProtocolMode can set it only
 * while it is still 0, and applyProtocols sets it to 4. A mode set after the client exists is
 * therefore applied once, by rebuilding the cached client on the next getClient call.
 */
package com.bytedance.frameworks.baselib.network.http.impl.okhttp;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.reflect.Reflect;
import com.bytedance.frameworks.baselib.network.http.HttpManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class OkHttpClientFactory {

	// 1: HTTP/2, 2: SPDY/3, 3: both; set to 4 once the protocols have been applied
	public static int protocolMode;

	public interface ClientBuilderListener {
		void configure(OkHttpClient.Builder paramAnonymousBuilder);
	}

	/**
	 * The listener runs last on the builder, so its settings override the defaults set above.
	 */
	public static ClientBuilderListener listener;
	public OkHttpClient client;

	public OkHttpClient getClient() {
		HttpManager.checkInit();

		synchronized (HttpManager.class) {
			if (this.client != null) {
				// This returns the same instance unless a pending protocol mode forces a rebuild.
				this.client = applyProtocolMode(this.client);
				return this.client;
			}
			OkHttpClient.Builder builder = new OkHttpClient.Builder();

			// Mode 0 keeps OkHttp's default protocols, and mode 4 means the mode was already
			// applied.
			if ((protocolMode > 0) && (protocolMode < 4)) {
				applyProtocols(builder);
			}

			// The pool keeps up to 15 idle connections for 180000 ms, which is 3 minutes.
			builder.connectionPool(new ConnectionPool(15, 180000L,
					TimeUnit.MILLISECONDS));
			builder.connectTimeout(15000L, TimeUnit.MILLISECONDS);
			builder.readTimeout(15000L, TimeUnit.MILLISECONDS);
			builder.writeTimeout(15000L, TimeUnit.MILLISECONDS);
			// Adds the remote address to the response headers and to I/O error messages
			builder.addNetworkInterceptor(new Interceptor() {

				@Override
				public Response intercept(Interceptor.Chain chain)
						throws IOException {
					Request request = chain.request();
					// If the route lookup fails, remoteAddress stays null and the response or
					// error passes through untouched.
					InetSocketAddress remoteAddress = null;
					try {
						Connection connection = chain.connection();
						Route route = null;
						if (connection != null)
							route = connection.route();
						if (route != null)
							remoteAddress = route.socketAddress();
						Logger.debug();
					} catch (Throwable ignored) {
					}
					Response response;
					try {
						response = chain.proceed(request);
						if (remoteAddress == null)
							return response;
					} catch (IOException ioException) {
						if (remoteAddress != null) {
							try {
								String message = ioException.getMessage();
								StringBuilder messageBuilder = new StringBuilder()
										.append(remoteAddress
												.getAddress().getHostAddress())
										.append("|")
										.append(message == null ? "null" : message);
								// The exception message becomes the host address, a pipe, then the
								// original message or "null".
								Reflect.on(ioException).set("detailMessage",
										messageBuilder.toString());
							} catch (Throwable ignored) {
							}
						}
						throw ioException;
					}
					try {
						Response.Builder responseBuilder = response.newBuilder();
						responseBuilder.header(
								"x-net-info.remoteaddr",
								remoteAddress
										.getAddress()
										.getHostAddress());
						response = responseBuilder.build();
					} catch (Throwable ignored) {
					}
					return response;
				}
			});
			builder.dns(new Dns() {
				@Override
				public List<InetAddress> lookup(String hostname)
						throws UnknownHostException {
					if (!HttpManager.isHostResolverEnabled())
						return Dns.SYSTEM
								.lookup(hostname);
					List addresses = null;
					try {
						HttpManager.HostResolver hostResolver = HttpManager.getHostResolver();
						if (hostResolver != null)
							addresses = hostResolver.resolve(hostname);
					} catch (Exception ignored) {
					}
					// A missing or throwing resolver, or an empty result, falls back to system
					// DNS.
					if ((addresses != null)
							&& (!addresses.isEmpty())) {
						return addresses;
					}

					return Dns.SYSTEM
							.lookup(hostname);
				}
			});
			// With no cookie jar, cookies are set and stored only through CookieInterceptor.
			builder.cookieJar(CookieJar.NO_COOKIES);

			// Application interceptors run in the order they are added, so CookieInterceptor
			// handles the request before RequestInterceptor.
			builder.addInterceptor(new CookieInterceptor());
			builder.addInterceptor(new RequestInterceptor());

			if (listener != null) {
				listener.configure(builder);
			}

			this.client = builder.build();
		}

		return this.client;

	}

	public static void setProtocolMode(int protState) {
		// A nonpositive value, or a mode that is already set or already applied, is ignored. For
		// example, after mode 1 has been applied (mode is now 4), a call with 2 has no effect.
		boolean srcLegal = protState > 0;
		boolean dstLegal = protocolMode == 0;
		if ((srcLegal) && (dstLegal))
			protocolMode = protState;
	}

	public static OkHttpClient applyProtocolMode(OkHttpClient client) {
		boolean needUpdateProtocols = (protocolMode > 0)
				&& (protocolMode < 4);
		// The client is rebuilt only when a mode from 1 to 3 is pending.
		if ((!needUpdateProtocols) || (client == null)) {
			return client;
		}
		OkHttpClient.Builder builder = client.newBuilder();
		applyProtocols(builder);
		return builder.build();
	}


	public static void applyProtocols(OkHttpClient.Builder builder) {
		if (builder == null) {
			return;
		}

		List<Protocol> protocols = new ArrayList<>();


		// Mode 0, mode 3 and any unknown value offer HTTP/2 and then SPDY/3.
		switch (protocolMode) {
		case 0:
		case 3:
		default:
			protocols.add(Protocol.HTTP_2);
			protocols.add(Protocol.SPDY_3);
			break;
		case 1:
			protocols.add(Protocol.HTTP_2);
			break;
		case 2:
			protocols.add(Protocol.SPDY_3);
		}

		// Marking the mode as applied stops getClient from rebuilding the client on every call.
		protocolMode = 4;


		// HTTP/1.1 always comes last as the fallback; OkHttp rejects a protocol list without it.
		protocols.add(Protocol.HTTP_1_1);

		builder.protocols(Collections.unmodifiableList(protocols));
	}
}
