package com.ss.android.framework.image;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One image as the server describes it: its uri (the cache key), the urls it can be loaded from,
 * and its size in pixels.
 */
public class ImageInfo implements Parcelable {
    public String mUri;
    public String mKey;
    public List<String> mUrlList = new ArrayList<>();
    public int mWidth;
    public int mHeight;
    // the list this image came from holds large (full size) images
    public boolean mLarge;
    // a file on this device the image is shown from, before or instead of its urls
    public String mLocalUri;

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

    /**
     * An image from its JSON (uri, url_list, url, width, height, local_uri); null when the text
     * is no such object or names no image.
     */
    /**
     * The image as fromJsonStr reads it back: uri, url_list, width and height.
     */
    public JSONObject toJsonObj() {
        JSONObject object = new JSONObject();
        try {
            object.put("uri", mUri);
            JSONArray urls = new JSONArray();
            for (String url : mUrlList) {
                urls.put(new JSONObject().put("url", url));
            }
            object.put("url_list", urls);
            object.put("width", mWidth);
            object.put("height", mHeight);
        } catch (JSONException e) {
            // puts of plain values don't fail
        }
        return object;
    }

    public static ImageInfo fromJsonStr(String json) {
        try {
            JSONObject object = new JSONObject(json);
            ImageInfo info = parse(object, true);
            String local = object.optString("local_uri", "");
            if (info == null && !local.isEmpty()) {
                info = new ImageInfo();
                info.mUri = "";
                info.mKey = local;
            }
            if (info != null && !local.isEmpty()) {
                info.mLocalUri = local;
            }
            return info;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    /**
     * The address to load an image from: its local file (unless remoteOnly), else its first url,
     * else its uri.
     */
    public static String getUrlFromImageInfo(ImageInfo info, boolean remoteOnly) {
        if (info == null) {
            return null;
        }
        if (!remoteOnly && info.mLocalUri != null && !info.mLocalUri.isEmpty()) {
            return info.mLocalUri;
        }
        return info.mUrlList.isEmpty() ? info.mUri : info.mUrlList.get(0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUri);
        dest.writeString(mKey);
        dest.writeStringList(mUrlList);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeInt(mLarge ? 1 : 0);
        dest.writeString(mLocalUri);
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            ImageInfo info = new ImageInfo();
            info.mUri = in.readString();
            info.mKey = in.readString();
            in.readStringList(info.mUrlList);
            info.mWidth = in.readInt();
            info.mHeight = in.readInt();
            info.mLarge = in.readInt() == 1;
            info.mLocalUri = in.readString();
            return info;
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
