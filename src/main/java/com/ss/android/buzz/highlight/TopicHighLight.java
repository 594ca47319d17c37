/*
 * Holds one int, show_blink from the server's JSON, and carries it between components as a
 * Parcelable. writeToParcel writes the int, and CREATOR rebuilds the object through the protected
 * Parcel constructor.
 */
package com.ss.android.buzz.highlight;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Highlight state of a topic; showBlink 1 makes the topic's entry blink once shown.
 */
public class TopicHighLight implements Parcelable {
    @SerializedName("show_blink")
    private int showBlink;

    public TopicHighLight() {
    }

    /**
     * Reads fields in the order writeToParcel writes them, so a new field must be added in the
     * same position in both methods.
     */
    protected TopicHighLight(Parcel in) {
        showBlink = in.readInt();
    }

    public int getShowBlink() {
        return showBlink;
    }

    public void setShowBlink(int showBlink) {
        this.showBlink = showBlink;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(showBlink);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopicHighLight> CREATOR = new Creator<TopicHighLight>() {
        @Override
        public TopicHighLight createFromParcel(Parcel in) {
            return new TopicHighLight(in);
        }

        @Override
        public TopicHighLight[] newArray(int size) {
            return new TopicHighLight[size];
        }
    };
}
