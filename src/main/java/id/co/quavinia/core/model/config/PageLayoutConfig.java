/*
 * Holds five byte flags (share, related, publisher, topic, comment) that Gson fills from JSON by
 * their serialized keys and that pass between Android components as a Parcelable. The public
 * no-arg constructor sets every flag to 1, so when Gson builds an instance through it, any key
 * missing from the JSON keeps 1. The parcel write order and the parcel constructor's read order
 * are the same five fields in the same sequence.
 */
package id.co.quavinia.core.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PageLayoutConfig implements Parcelable {

    @SerializedName("share")
    private byte share;

    @SerializedName("related")
    private byte related;

    @SerializedName("publisher")
    private byte publisher;

    @SerializedName("topic")
    private byte topic;

    @SerializedName("comment")
    private byte comment;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order share, related, publisher, topic, comment must match the reads in the Parcel
        // constructor; swapping two lines on either side would quietly put one flag's value into
        // another.
        dest.writeByte(share);
        dest.writeByte(related);
        dest.writeByte(publisher);
        dest.writeByte(topic);
        dest.writeByte(comment);
    }

    public static final Creator<PageLayoutConfig> CREATOR = new Creator<PageLayoutConfig>() {
        @Override
        public PageLayoutConfig createFromParcel(Parcel source) {
            return new PageLayoutConfig(source);
        }

        @Override
        public PageLayoutConfig[] newArray(int size) {
            return new PageLayoutConfig[size];
        }
    };

    /**
     * Reached only through CREATOR when a parcel is unpacked; reads the bytes back in the order
     * writeToParcel wrote them.
     */
    private PageLayoutConfig(Parcel src) {
        share = src.readByte();
        related = src.readByte();
        publisher = src.readByte();
        topic = src.readByte();
        comment = src.readByte();
    }

    public byte getShare() {
        return share;
    }

    public byte getRelated() {
        return related;
    }

    public byte getPublisher() {
        return publisher;
    }

    public byte getTopic() {
        return topic;
    }

    public byte getComment() {
        return comment;
    }

    public void setShare(byte share) {
        this.share = share;
    }

    public void setRelated(byte related) {
        this.related = related;
    }

    public void setPublisher(byte publisher) {
        this.publisher = publisher;
    }

    public void setTopic(byte topic) {
        this.topic = topic;
    }

    public void setComment(byte comment) {
        this.comment = comment;
    }

    /**
     * Defaults each flag to 1; Gson calls this constructor, so a JSON object such as {"share":0}
     * yields share 0 and the other four still 1.
     */
    public PageLayoutConfig() {
        share = 1; related =1; publisher = 1; topic = 1; comment = 1;
    }
}
