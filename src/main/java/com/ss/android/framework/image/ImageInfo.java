package com.ss.android.framework.image;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One image as the server describes it: its uri (the cache key), the urls it can be loaded from,
 * and its size in pixels.
 */
public class ImageInfo {
    public String mUri;
    public String mKey;
    public List<String> mUrlList = new ArrayList<>();
    public int mWidth;
    public int mHeight;
    // the list this image came from holds large (full size) images
    public boolean mLarge;

    public ImageInfo() {
    }

    /**
     * An image by its uri and its url list as a JSON array string ([{"url"}...] or ["..."]); a
     * null or unreadable list leaves the urls empty.
     */
    public ImageInfo(String uri, String urlListJson) {
        mUri = uri != null ? uri : "";
        try {
            addUrls(urlListJson != null ? new JSONArray(urlListJson) : null);
        } catch (JSONException e) {
            // no urls
        }
        mKey = mUri.isEmpty() && !mUrlList.isEmpty() ? mUrlList.get(0) : mUri;
    }

    private void addUrls(JSONArray urls) {
        if (urls == null) {
            return;
        }
        for (int i = 0; i < urls.length(); i++) {
            JSONObject item = urls.optJSONObject(i);
            String url = item != null ? item.optString("url", "") : urls.optString(i, "");
            if (!url.isEmpty()) {
                mUrlList.add(url);
            }
        }
    }

    /**
     * Parses {"uri", "url_list": [{"url"}...] or ["..."], "url", "width", "height"} objects; an
     * element without uri and url is skipped.
     */
    public static List<ImageInfo> parseImageList(JSONArray array, boolean large) {
        List<ImageInfo> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            ImageInfo info = parse(array.optJSONObject(i), large);
            if (info != null) {
                list.add(info);
            }
        }
        return list;
    }

    static ImageInfo parse(JSONObject json, boolean large) {
        if (json == null) {
            return null;
        }
        ImageInfo info = new ImageInfo();
        info.mUri = json.optString("uri", "");
        info.mWidth = json.optInt("width");
        info.mHeight = json.optInt("height");
        info.mLarge = large;
        info.addUrls(json.optJSONArray("url_list"));
        String url = json.optString("url", "");
        if (!url.isEmpty() && !info.mUrlList.contains(url)) {
            info.mUrlList.add(url);
        }
        if (info.mUri.isEmpty() && info.mUrlList.isEmpty()) {
            return null;
        }
        info.mKey = info.mUri.isEmpty() ? info.mUrlList.get(0) : info.mUri;
        return info;
    }
}
