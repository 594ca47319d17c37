package com.bytedance.news.preload.cache;

import java.util.List;

/**
 * Plain holder read by DbLoaderJob: type 0 clears the database rows matched by key, url and
 * schemes, and type 1 deletes the key from callback.
 */
public class PreloadRecord {
	public String key;
	public int type;
	public DiskCache callback;
	public String url;
	public List<String> schemes;

	public String getKey() {
		return key;
	}

	public int getType() {
		return type;
	}

	public DiskCache getCallback() {
		return callback;
	}

	public String getUrl() {
		return url;
	}

	public List<String> getSchemes() {
		return schemes;
	}
}
