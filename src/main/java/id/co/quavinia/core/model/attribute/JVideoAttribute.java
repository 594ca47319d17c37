/*
 * Holds the video-specific parts of a news item (duration, view count, player configs) and
 * resolves a playable stream url for them. Instances come from JSON through fromJsonObject or from
 * a Parcel through CREATOR. The public fetch methods go through loadStreams, which on the first
 * call downloads the stream list for the first video config on an AsyncTask and caches it in the
 * streams field. pickStreamUrl then chooses a url by quality level with fallbacks. Every result or
 * error reaches the StreamListener through a Handler on the main looper, so callers may touch UI
 * from the callbacks.
 */
package id.co.quavinia.core.model.attribute;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import okhttp3.Response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import id.co.quavinia.common.JsonUtils;
import id.co.quavinia.common.Logger;
import id.co.quavinia.core.network.ApiClient;
import id.co.quavinia.core.model.config.VideoPlayerConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JVideoAttribute extends JNewsAttribute implements Parcelable {


    /**
     * Stream urls from the stream info response, keyed by their "verticalResolution" value.
     * Quality levels 0, 1 and 2 are looked up when picking a url.
     */
    private volatile SparseArray<String> streams = null;

    /**
     * Filled by fromJsonObject from the nested "videoDetail" object, not from the top level; it
     * stays 0 when that object or key is absent.
     */
    @SerializedName("duration")
    private int duration;
    @SerializedName("viewCount")
    private long viewCount;
    /**
     * Only the first element is used for stream loading; its stream url is what loadStreams
     * requests.
     */
    @SerializedName("videos")
    private VideoPlayerConfig[] videos; // from response

    public int getDuration() { return duration; }

    /**
     * Quality level 0: tries key 0 first, then 1, then 2.
     */
    public void fetchStream(Context context, StreamListener listener) {
        loadStreams(context, 0, listener);
    }

    /**
     * Quality level 1: tries key 1 first, then 0, then 2.
     */
    public void fetchStreamAtOne(Context context, StreamListener listener) {
        loadStreams(context, 1, listener);
    }

    /**
     * Quality level 2: tries key 2 first, then 1, then 0.
     */
    public void fetchStreamAtTwo(Context context, StreamListener listener) {
        loadStreams(context, 2, listener);
    }

    /**
     * Loads the stream urls when not loaded yet and delivers the url for the given quality
     * level to the listener on the main thread.
     */
    private void loadStreams(final Context context, final int mode, final StreamListener listener) {
        // The cached map is reused after one successful load, so only the first call per instance
        // hits the network. A call made while a load is still running also sees null and starts
        // its own request; whichever finishes last sets the field.
        if (streams == null) {
            // Created up front so that error callbacks from both the background task and the
            // no-config branch are posted to the main thread.
            final Handler handler = new Handler(Looper.getMainLooper());
            Logger.i(JVideoAttribute.class.getSimpleName(), "streams null");
            if (hasVideos()) {
                VideoPlayerConfig config = getVideos()[0];
                Logger.i(JVideoAttribute.class.getSimpleName(), "url to stream: "+config.getStreamUrl());
                // Inputs travel through execute() as an Object array, so the casts by index in
                // doInBackground must match the order context, config, listener, mode given to
                // execute.
                new AsyncTask<Object, Void, Void>() {
                    @Override
                    protected Void doInBackground(Object... params) {
                        Context context = (Context) params[0];
                        VideoPlayerConfig config = (VideoPlayerConfig) params[1];
                        final JVideoAttribute.StreamListener listener = (JVideoAttribute.StreamListener) params[2];
                        Integer quality = (Integer) params[3];

                        try {
                            // Timeout depends on the connection type: type 1 gets 4000, type 2
                            // gets 3000, and any other value keeps 5000.
                            int timeout = 5000;
                            switch (JsonUtils.getConnectionType(context)) {
                                case 1:
                                    timeout = 4000;
                                    break;
                                case 2:
                                    timeout = 3000;
                                    break;
                            }
                            Response response = ApiClient.getInstance(context).request(config.getStreamUrl(), timeout);
                            String responseString = response.body().string();
                            int code = response.code();
                            String message = response.message();

                            Logger.i(JVideoAttribute.class.getSimpleName(),
                                    "response: "+responseString);
                            Logger.i(JVideoAttribute.class.getSimpleName(),
                                    "code: "+code);
                            Logger.i(JVideoAttribute.class.getSimpleName(),
                                    "message: "+message);
                            if (response != null) {
                                // Any status other than 200 goes to the listener as "code:
                                // message", for example "404: Not Found".
                                if (response.code() == 200) { // HTTP OK
                                    JSONObject object = new JSONObject(responseString);
                                    if (object.has("streamResult")) {
                                        JSONArray array = object.getJSONArray("streamResult");
                                        if (array.length() > 0) {
                                            // Built in a local map and only published to the field
                                            // once complete, so readers never see a half-filled
                                            // map.
                                            final SparseArray<String> loaded = new SparseArray<String>();
                                            for (int i=0; i<array.length(); i++) {
                                                JSONObject streamElm = array.getJSONObject(i);
                                                if (streamElm.has("verticalResolution") &&
                                                        streamElm.has("streamUrl")) {
                                                    int resolution = streamElm.getInt("verticalResolution");
                                                    String streamUrl = streamElm.getString("streamUrl");
                                                    // A repeated resolution keeps the entry that comes
                                                    // later in the array. Removing the key first lets
                                                    // append add it again in place of the old value.
                                                    if (loaded.indexOfKey(resolution) >= 0) {
                                                        loaded.remove(resolution);
                                                    }
                                                    loaded.append(resolution, streamUrl);
                                                }
                                            }
                                            // Runs on the background thread; pickStreamUrl posts
                                            // its result to the main looper itself.
                                            streams = loaded;
                                            pickStreamUrl(quality, listener);
                                        } else {
                                            // An empty "streamResult" array leaves streams null,
                                            // so the next fetch call retries the request.
                                            if (listener != null) {
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        listener.onError("Bad response");
                                                    }
                                                });
                                            }
                                        }
                                    } else {
                                        // A 200 response without a "streamResult" key is reported
                                        // the same way as an empty array.
                                        if (listener != null) {
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    listener.onError("Bad response");
                                                }
                                            });
                                        }
                                    }
                                } else {
                                    if (listener != null) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onError(code+": "+message);
                                            }
                                        });
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // Network, parse and IO failures all end here and reach the listener
                            // as the exception message, which may be null.
                            e.printStackTrace();
                            final String errorMessage = e.getMessage();
                            if (listener != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(errorMessage);
                                    }
                                });
                            }
                        }

                        return null;
                    }
                }.execute(context, config, listener, mode);
            } else {

                Logger.i(JVideoAttribute.class.getSimpleName(), "has no config");

                // Without any video config no request is made and the error is still delivered
                // asynchronously on the main thread.
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError("stream info not available");
                        }
                    });
                }
            }
        } else {
            Logger.i(JVideoAttribute.class.getSimpleName(), "streams not null");
            pickStreamUrl(mode, listener);
        }
    }

    /**
     * Looks up keys 0, 1 and 2 in an order set by the quality level and takes the first non-empty
     * hit. For example, quality 2 on a map holding only keys 0 and 1 gets "" for key 2, then
     * returns the url under key 1.
     */
    private void pickStreamUrl(int quality, final StreamListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        String url;
        if (streams != null && streams.size() > 0) {
            switch (quality) {
                case 1:
                    url = streams.get(1, "");
                    if (url.isEmpty()) {
                        url = streams.get(0, "");
                        if (url.isEmpty()) {
                            url = streams.get(2, "");
                        }
                    }
                    break;
                case 2:
                    url = streams.get(2, "");
                    if (url.isEmpty()) {
                        url = streams.get(1, "");
                        if (url.isEmpty()) {
                            url = streams.get(0, "");
                        }
                    }
                    break;
                // Any quality other than 1 or 2 falls here, including 0 and negative values.
                default:
                    // quality level 0
                    url = streams.get(0, "");
                    if (url.isEmpty()) {
                        url = streams.get(1, "");
                        if (url.isEmpty()) {
                            url = streams.get(2, "");
                        }
                    }
                    break;
            }

            // An empty url after all three lookups means the map holds none of keys 0, 1 or 2,
            // which is reported as "no stream url".
            if (!url.isEmpty()) {
                if (listener != null) {
                    final String streamUrl = url;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onStreamUrl(streamUrl);
                        }
                    });
                }
            } else {
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError("no stream url");
                        }
                    });
                }
            }
        } else {
            // Reached when the map is null or empty; the caller in loadStreams only calls this
            // after the map has been set, so this guards direct misuse.
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError("no stream url");
                    }
                });
            }
        }
    }

    private VideoPlayerConfig[] getVideos() { return videos; }

    /**
     * False for both a missing "videos" key and an empty array, and loadStreams relies on it
     * before indexing element 0.
     */
    public boolean hasVideos() {
        return videos != null && videos.length > 0;
    }

    @Override
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Malformed JSON text yields null instead of an exception.
     */
    public static JVideoAttribute fromJson(String jsonText) {
        try {
            return fromJsonObject(new JSONObject(jsonText));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Every key is optional; missing keys leave the field at its default. A JSONException in the
     * main block returns null, while one in the ad block is ignored and keeps what was parsed so
     * far.
     */
    public static JVideoAttribute fromJsonObject(JSONObject jObj) {
        Logger.i("parse", "parse JVideoAttribute: "+jObj.toString());

        JVideoAttribute model = null;

        try {
            model = new JVideoAttribute();
            if (jObj.has("id")) {
                model.id = jObj.getInt("id");
            }
            if (jObj.has("title")) {
                model.title = jObj.getString("title");
            }
            if (jObj.has("published")) {
                model.published = jObj.getLong("published");
            }
            if (jObj.has("publisherId")) {
                model.publisherId = jObj.getInt("publisherId");
            }
            if (jObj.has("publisher")) {
                model.publisher = jObj.getString("publisher");
            }
            if (jObj.has("author")) {
                model.author = jObj.getString("author");
            }
            if (jObj.has("categoryColour")) {
                model.categoryColour = jObj.getString("categoryColour");
            }
            if (jObj.has("categoryName")) {
                model.categoryName = jObj.getString("categoryName");
            }
            if (jObj.has("categoryId")) { // category id
                model.categoryId = jObj.getInt("categoryId");
            }
            if (jObj.has("sourceUrl")) {
                model.sourceUrl = jObj.getString("sourceUrl");
            }
            if (jObj.has("commentCount")) {
                model.commentCount = jObj.getInt("commentCount");
            }
            if (jObj.has("image")) {
                model.image = jObj.getString("image");
            }
            if (jObj.has("imageWide")) {
                model.imageWide = jObj.getString("imageWide");
            }
            if (jObj.has("content")) {
                model.content = jObj.getString("content");
            }
            if (jObj.has("annotation")) {
                model.annotation = jObj.getString("annotation");
            }
            if (jObj.has("annotationColor")) {
                model.annotationColor = jObj.getString("annotationColor");
            }
            if (jObj.has("annotationIcon")) {
                model.annotationIcon = jObj.getString("annotationIcon");
            }
            if (jObj.has("imageProfile")) {
                model.imageProfile = jObj.getString("imageProfile");
            }
            // Duration and view count are read from this nested object, not from the top level.
            if (jObj.has("videoDetail")) {
                JSONObject videoDetail = jObj.getJSONObject("videoDetail");
                if (videoDetail.has("duration")) {
                    model.duration = videoDetail.getInt("duration");
                }
                if (videoDetail.has("viewCount")) {
                    model.viewCount = videoDetail.getLong("viewCount");
                }
            }
            if (jObj.has("videos")) {
                model.videos = parseVideoConfigs(jObj.getJSONArray("videos"));
            }
            // Each tag is cast from the raw array element, so the array is expected to hold
            // strings only.
            if (jObj.has("tags")) {
                JSONArray tagArr = jObj.getJSONArray("tags");
                model.tags = new String[tagArr.length()];
                for (int j=0; j<tagArr.length(); j++) {
                    model.tags[j] = (String) tagArr.get(j);
                }
            }
            if (jObj.has("imageList")) {
                JSONArray imageArr = jObj.getJSONArray("imageList");
                model.imageList = new String[imageArr.length()];
                for (int j=0; j<imageArr.length(); j++) {
                    model.imageList[j] = (String) imageArr.get(j);
                }
            }
        } catch (JSONException e) {
            return null;
        }

        // Ad data is taken either from a nested "ad" object or, when that key is absent, from flat
        // adName, adText and adUrl keys; both forms are never merged.
        try {
            if (jObj.has("ad")) {
                JSONObject ad = jObj.getJSONObject("ad");
                if (ad.has("name")) {
                    model.adName = ad.getString("name");
                }
                if (ad.has("text")) {
                    model.adText = ad.getString("text");
                }
                if (ad.has("url")) {
                    model.adUrl = ad.getString("url");
                }
            } else {
                if (jObj.has("adName")) {
                    model.adName = jObj.getString("adName");
                }
                if (jObj.has("adText")) {
                    model.adText = jObj.getString("adText");
                }
                if (jObj.has("adUrl")) {
                    model.adUrl = jObj.getString("adUrl");
                }
            }
        } catch (JSONException e) {
        }

        return model;
    }

    /**
     * An element that is not a JSON object is logged and skipped, so the result can be shorter
     * than the input array.
     */
    private static VideoPlayerConfig[] parseVideoConfigs(final JSONArray configArray) {
        List<VideoPlayerConfig> configs = new ArrayList<>();
        int length = configArray.length();
        for (int i=0; i<length; i++) {
            try {
                configs.add(parseVideoConfig(configArray.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return configs.toArray(new VideoPlayerConfig[0]);
    }

    /**
     * Only keys present in the object are set; the third argument to JsonUtils.getValue is the
     * default handed to it, for example 360 for verticalResolution.
     */
    private static VideoPlayerConfig parseVideoConfig(final JSONObject jObj) {
        VideoPlayerConfig config = new VideoPlayerConfig();
        if (jObj.has("videoUrl")) {
            config.setVideoUrl((String) JsonUtils.getValue(jObj, "videoUrl", ""));
        }
        if (jObj.has("streamUrl")) {
            config.setStreamUrl((String) JsonUtils.getValue(jObj, "streamUrl", ""));
        }
        if (jObj.has("verticalResolution")) {
            config.setVerticalResolution((Integer) JsonUtils.getValue(jObj, "verticalResolution", 360));
        }
        if (jObj.has("format")) {
            config.setFormat((String) JsonUtils.getValue(jObj, "format", ""));
        }
        return config;
    }


    /**
     * Parcelable implementation
     */

    private JVideoAttribute() { }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here (super fields, duration, viewCount, videos, stream count, then key and
     * url pairs) must match the read order in the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(duration);
        dest.writeLong(viewCount);
        dest.writeTypedArray(videos, 0);

        // A null or empty map is written as a count of 0, so the restored object has streams null
        // and will load them again on its next fetch call.
        if (streams != null && streams.size() != 0) {
            dest.writeInt(streams.size());
            for (int i=0; i<streams.size(); i++) {
                dest.writeInt(streams.keyAt(i));
                dest.writeString(streams.valueAt(i));
            }
        } else {
            dest.writeInt(0);

        }
    }

    /**
     * Reads the fields back in the same order writeToParcel wrote them; the map is only created
     * when the stored count is above 0.
     */
    private JVideoAttribute(Parcel in) {
        super(in);

        duration = in.readInt();
        viewCount = in.readLong();
        videos = in.createTypedArray(VideoPlayerConfig.CREATOR);
        int mapSize = in.readInt();
        if (mapSize > 0) {
            if (streams == null) {
                streams = new SparseArray<>();
            }
            for (int i=0; i<mapSize; i++) {
                Integer value = in.readInt();
                String key = in.readString();
                streams.put(value, key);
            }
        }
    }

    /**
     * Lets Android rebuild instances from a Parcel through the private Parcel constructor.
     */
    public static final Creator<JVideoAttribute> CREATOR = new Creator<JVideoAttribute>() {
        @Override
        public JVideoAttribute createFromParcel(Parcel source) { return new JVideoAttribute(source); }

        @Override
        public JVideoAttribute[] newArray(int size) {  return new JVideoAttribute[size]; }
    };


    /**
     * This class invokes both callbacks only through posts to the main looper, and each fetch call
     * produces exactly one of them.
     */
    public interface StreamListener {
        public void onStreamUrl(String url);
        public void onError(String message);
    }

}
