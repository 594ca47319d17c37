package com.ss.android.framework.image;

import org.json.JSONArray;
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
        JSONArray urls = json.optJSONArray("url_list");
        if (urls != null) {
            for (int i = 0; i < urls.length(); i++) {
                JSONObject item = urls.optJSONObject(i);
                String url = item != null ? item.optString("url", "") : urls.optString(i, "");
                if (!url.isEmpty()) {
                    info.mUrlList.add(url);
                }
            }
        }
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
