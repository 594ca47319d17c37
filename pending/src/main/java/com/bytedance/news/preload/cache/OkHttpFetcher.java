/*
 * Fetcher that runs a request synchronously on its own OkHttpClient. When response.d() is true,
 * the header map from response.g() is serialized to JSON with Gson. That JSON and a buffered body
 * source are wrapped in an OkHttpCacheData keyed by a PreloadRequestKey of request.a().toString().
 * In every other case, including IOException, fetch returns null, which FetcherJob reports as a
 * failure.
 */
package com.bytedance.news.preload.cache;

import com.bytedance.news.preload.cache.model.Key;
import com.google.gson.Gson;
import com.ss.util.log.PreloadLog;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Okio;
import okio.Source;

public class OkHttpFetcher implements Fetcher {

	/**
	 * Keeps the Response alive with the entry, so the body source stays usable until close() shuts
	 * both the CacheEntry resources and the response.
	 */
	public static class OkHttpCacheData extends CacheEntry {

		public Response response;

		@Override
		public void close() {
			super.close();
			Utils.closeQuietly(response);
		}

		public OkHttpCacheData(String _head, Source _video, Key key, Response _response) {
			super(_head, _video, key);
			response = _response;
		}
	}
	public Gson gson = new Gson();

	public OkHttpClient client = new OkHttpClient.Builder()
			.a(3, TimeUnit.SECONDS)
			.b(3, TimeUnit.SECONDS)
			.c(3, TimeUnit.SECONDS)
			.b(false)
			.a(false)
			.build();

	@Override
	public CacheEntry fetch(Request request) {
		CacheEntry cacheEntry = null;
		try {
			Response response = client.newCall(request).execute();
			if (response.d()) {
				Map<String, String> headmap = Utils.headersToMap(response.g());
				String strHead = gson.toJson(headmap);
				cacheEntry = new OkHttpCacheData(strHead, Okio.buffer(response.h().c()), new PreloadRequestKey(request.a().toString()), response);
			} else {
				// A response that is not wrapped has no other owner, so it is closed here.
				Utils.closeQuietly(response);
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (PreloadCacheManager.debug) {
				PreloadLog.info("OkHttpFetcher", "fetch error " + e.getMessage());
			}
			Utils.closeQuietly(cacheEntry);
		}
		return cacheEntry;
	}
}
