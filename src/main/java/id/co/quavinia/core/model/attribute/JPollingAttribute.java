/*
 * Holds a poll: its question, category, completion flag, the user's chosen option and its list of
 * VoteOption answers. fromJson builds it from an org.json object, reading each field only when its
 * key is present, and uses Gson only for the vote list. The class is parceled in a fixed field
 * order. The view-facing accessors derive the vote state from votedId and isCompleted, unless a
 * transient override was set through setVoteState.
 */
package id.co.quavinia.core.model.attribute;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import id.co.quavinia.common.JsonTypeAdapter;
import id.co.quavinia.core.model.VoteOption;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JPollingAttribute extends JContentAttribute implements Parcelable{

    @SerializedName("id")
    private long pollId;
    @SerializedName("title")
    private String title;
    /**
     * Read as an int; getVoteState treats the value 1 as a closed poll.
     */
    @SerializedName("isCompleted")
    private int isCompleted;
    @SerializedName("votedId")
    private String votedId;
    @SerializedName("voteTotal")
    private long voteTotal;
    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("categoryId")
    private int categoryId;
    @SerializedName("voteList")
    private List<VoteOption> voteList;

    /**
     * Each field is copied only when its key exists, so absent keys leave defaults. A present key
     * with the wrong type throws JSONException, and the whole method returns null. A JSON null
     * votedId is skipped, so the field stays null.
     */
    public static JPollingAttribute fromJson(JSONObject jsonObject) {
        try {
            JPollingAttribute item = new JPollingAttribute();
            // image and imageWide are assigned here but not declared in this class; they come from
            // JContentAttribute.
            if (jsonObject.has("image"))
                item.image = jsonObject.getString("image");
            if (jsonObject.has("imageWide"))
                item.imageWide = jsonObject.getString("imageWide");
            if (jsonObject.has("id"))
                item.pollId = jsonObject.getLong("id");
            if (jsonObject.has("title"))
                item.title = jsonObject.getString("title");
            if (jsonObject.has("isCompleted"))
                item.isCompleted = jsonObject.getInt("isCompleted");
            if (jsonObject.has("votedId") && !jsonObject.isNull("votedId"))
                item.votedId = jsonObject.getString("votedId");
            if (jsonObject.has("voteTotal"))
                item.voteTotal = jsonObject.getLong("voteTotal");

            // The vote list is parsed by Gson, using JsonTypeAdapter as both serialisation and
            // deserialisation exclusion strategy. An empty array leaves voteList null. A failure
            // is logged and caught here, so the remaining fields are still read.
            if (jsonObject.has("voteList")) {
                JsonTypeAdapter justAdapter = new JsonTypeAdapter();
                Gson gson = new GsonBuilder().addSerializationExclusionStrategy(justAdapter).addDeserializationExclusionStrategy(justAdapter).create();
                Type voteListType = new TypeToken<List<VoteOption>>() {
                }.getType();
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("voteList");
                    if (jsonArray != null && jsonArray.length() > 0)
                        item.voteList = gson.fromJson(jsonArray.toString(), voteListType);

                } catch (Exception err) {
                    Log.i("Called", "err: " + err);
                    err.printStackTrace();
                }

            }
            if (jsonObject.has("categoryName"))
                item.categoryName = jsonObject.getString("categoryName");

            if (jsonObject.has("categoryId"))
                item.categoryId = jsonObject.getInt("categoryId");


            return item;
        } catch (JSONException err) {
            Log.i("Called", "err2: " + err);
            err.printStackTrace();
            return null;
        }
    }

    /**
     * Used by fromJson and by reflective deserialisation.
     */
    public JPollingAttribute() {

    }

    @Override
    public long getPollId() {
        return pollId;
    }

    public void setPollId(long pollId) {
        this.pollId = pollId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVotedId() {
        return votedId;
    }

    public void setVotedId(String votedId) {
        this.votedId = votedId;
    }

    public List<VoteOption> getVoteList() {
        return voteList;
    }

    public long getVoteTotal() {
        return voteTotal;
    }

    public void setVoteTotal(long voteTotal) {
        this.voteTotal = voteTotal;
    }

    public int getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(int isCompleted) {
        this.isCompleted = isCompleted;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Returns the largest option count, or 0 for a null or empty list; for example, counts 3, 12
     * and 7 give 12.
     */
    public long getMaxVoteCount() {
        int maxVote = 0;
        if (voteList == null)
            return maxVote;
        for (VoteOption voteOption : voteList) {
            maxVote = (int) Math.max(maxVote, voteOption.getCount());
        }
        return maxVote;
    }

    /**
     * Must read in the order of writeToParcel. voteList is always a new list here, so it is never
     * null after unparceling.
     */
    protected JPollingAttribute(Parcel in) {
        setPollId(in.readLong());
        setTitle(in.readString());
        setIsCompleted(in.readInt());
        setVotedId(in.readString());
        setVoteTotal(in.readLong());
        setCategoryId(in.readInt());
        setCategoryName(in.readString());
        voteList = new ArrayList<VoteOption>();
        in.readList(voteList, VoteOption.class.getClassLoader());
    }

    /**
     * The field order is fixed, and the Parcel constructor above depends on it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getPollId());
        dest.writeString(getTitle());
        dest.writeInt(getIsCompleted());
        dest.writeString(getVotedId());
        dest.writeLong(getVoteTotal());
        dest.writeInt(getCategoryId());
        dest.writeString(getCategoryName());
        dest.writeList(voteList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<JPollingAttribute> CREATOR = new Parcelable.Creator<JPollingAttribute>() {
        public JPollingAttribute createFromParcel(Parcel in) {
            return new JPollingAttribute(in);
        }

        public JPollingAttribute[] newArray(int size) {
            return new JPollingAttribute[size];
        }
    };

    /** The user's vote state: set on this screen, else 1 once the server names the user's vote or closed the poll, else 0. */
    private transient int voteState = -1;

    /**
     * Returns the same value as getPollId.
     */
    @Override
    public long getId() {
        return pollId;
    }

    public String getPageTitle() {
        return categoryName;
    }

    public String getQuestion() {
        return title;
    }

    /**
     * Never returns null. When voteList is unset, a new empty list is returned, and changes to it
     * are not kept.
     */
    public List<VoteOption> getOptions() {
        return voteList != null ? voteList : new ArrayList<VoteOption>();
    }

    /**
     * An explicit state of 0 or more wins. Otherwise the state is 1 when votedId is non-empty or
     * isCompleted is 1, else 0. For example, votedId "v2" gives 1, and votedId null with
     * isCompleted 0 gives 0. voteState is not parceled, so an unparceled copy falls back to this
     * derivation.
     */
    public int getVoteState() {
        if (voteState >= 0) {
            return voteState;
        }
        return (votedId != null && !votedId.isEmpty()) || isCompleted == 1 ? 1 : 0;
    }

    /**
     * A negative value restores the derived state from votedId and isCompleted.
     */
    public void setVoteState(int voteState) {
        this.voteState = voteState;
    }

    /**
     * Changes votedId, which affects getVoteState only while no non-negative override is set.
     */
    public void setSelectedOption(String optionId) {
        this.votedId = optionId;
    }
}
