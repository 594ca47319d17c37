/*
 * Carries video playback settings (a video URL, a stream URL, a vertical resolution and a format
 * string) that Gson fills by their serialized keys and that cross Android component boundaries as
 * a Parcelable. Setters cover all four fields, and the private Parcel constructor restores them in
 * the same order writeToParcel writes them.
 */
package id.co.quavinia.core.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VideoPlayerConfig implements Parcelable {

    @SerializedName("videoUrl")
    private String videoUrl;

    @SerializedName("streamUrl")
    private String streamUrl;

    /**
     * Stays 0 when the JSON has no "verticalResolution" key, because the no-arg constructor leaves
     * the int at its default.
     */
    @SerializedName("verticalResolution")
    private int verticalResolution;

    @SerializedName("format")
    private String format;

    public VideoPlayerConfig() { }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }


    public void setVerticalResolution(int verticalResolution) {
        this.verticalResolution = verticalResolution;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoPlayerConfig> CREATOR = new Creator<VideoPlayerConfig>() {
        @Override
        public VideoPlayerConfig createFromParcel(Parcel source) {
            return new VideoPlayerConfig(source);
        }

        @Override
        public VideoPlayerConfig[] newArray(int size) {
            return new VideoPlayerConfig[size];
        }
    };

    /**
     * The order videoUrl, streamUrl, verticalResolution, format must match the Parcel constructor;
     * writeString accepts null and readString gives null back, so absent URLs survive the round
     * trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoUrl);
        dest.writeString(streamUrl);
        dest.writeInt(verticalResolution);
        dest.writeString(format);
    }

    private VideoPlayerConfig(Parcel src) {
        videoUrl = src.readString();
        streamUrl = src.readString();
        verticalResolution = src.readInt();
        format = src.readString();
    }
}
