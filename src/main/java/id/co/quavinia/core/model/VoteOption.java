/*
 * Holds one poll answer: an id, title, image URL and vote count. Gson fills it under the keys id,
 * title, imageUrl and count. It is parceled in that same field order and rebuilt through CREATOR.
 */
package id.co.quavinia.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VoteOption implements Parcelable
{
    /**
     * Read from the JSON key "id", not "voteId".
     */
    @SerializedName( value = "id")
    private String voteId;
    @SerializedName( value = "title")
    private String title;
    @SerializedName( value = "imageUrl")
    private String imageUrl;
    @SerializedName( value = "count")
    private long count;

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the private Parcel constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getVoteId());
        dest.writeString(getTitle());
        dest.writeString(getImageUrl());
        dest.writeLong(getCount());
    }

    private VoteOption(Parcel in) {
        setVoteId(in.readString());
        setTitle(in.readString());
        setImageUrl(in.readString());
        setCount(in.readLong());
    }

    /**
     * Used by Parcel.readList in JPollingAttribute, which finds this CREATOR through the class
     * loader it is given.
     */
    public static final Parcelable.Creator<VoteOption> CREATOR = new Parcelable.Creator<VoteOption>() {
        public VoteOption createFromParcel(Parcel in) {
            return new VoteOption(in);
        }

        public VoteOption[] newArray(int size) {
            return new VoteOption[size];
        }
    };
}
