/*
 * Holds one tracking record that is serialised two ways. Gson writes location, type, position,
 * item and data under short keys, and skips the transient category, subCategory and origin fields.
 * Parceling writes all eight fields. addData merges extra key/value pairs into data, which is kept
 * as a JSON object string. The copy constructor duplicates every field, including those with no
 * public getter.
 */
package id.co.quavinia.common.tracker;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class BabeTrackerData implements Parcelable {
    /**
     * Location & Referrence Name
     */
    @SerializedName(value = "loc")
    private String location;

    /**
     * Type Of Item
     */
    @SerializedName(value = "type")
    private String type;

    /**
     * Current position when click at
     */
    @SerializedName(value = "pos")
    private String position;

    /**
     * Id Item currently in Data
     */
    @SerializedName(value = "item")
    private String item;

    /**
     *  Addidional information
     */
    @SerializedName(value = "data")
    private String data;

    /**
     * OPTIONAL Category Name
     */
    private transient String category;

    /**
     * Optional sub category name
     */
    private transient String subCategory;

    /**
     * Origin from unique data
     */
    private transient String origin;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor below. The transient
     * fields are parceled even though Gson skips them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(location);
        dest.writeString(type);
        dest.writeString(position);
        dest.writeString(item);
        dest.writeString(data);
        dest.writeString(category);
        dest.writeString(subCategory);
        dest.writeString(origin);
    }

    /**
     * Reads the fields in the same order as writeToParcel; any change to one must be mirrored in
     * the other.
     */
    private BabeTrackerData(Parcel in) {
        location = in.readString();
        type = in.readString();
        position = in.readString();
        item = in.readString();
        data = in.readString();
        category = in.readString();
        subCategory = in.readString();
        origin = in.readString();
    }

    /**
     * Set Loc
     * @param location
     */
    public void setLocation(String location) { this.location = location; }

    public void setCategory(String category) { this.category = category; }

    public void setSubCategory(String subCategory) { this.subCategory = subCategory; }

    public void setOrigin(String origin) { this.origin = origin; }

    /**
     * Get Loc Data
     * @return
     */
    public String getLocation() { return location; }

    /**
     * type, position and item have no public accessor here. They are filled by Gson reflection, by
     * the parcel or by the copy constructor, and are read back only in this class.
     */
    private String getType() { return type; }

    private String getPosition() { return position; }

    private String getItem() { return item; }

    public String getData() { return data; }

    public String getCategory() { return category; }

    public String getSubCategory() { return subCategory; }

    public String getOrigin() { return origin; }

    /**
     * Null or blank values are ignored. Existing data is parsed as a JSON object, or an empty one
     * is used, and an existing key is overwritten. For example, "" plus ("a","1") gives {"a":"1"},
     * and then ("b","2") gives {"a":"1","b":"2"}. If data is not valid JSON, the exception is
     * caught and data is left unchanged.
     */
    public void addData(String key, String value) {
        JSONObject data;
        try {
            if (value != null && !value.trim().equals("")) {
                if (this.data != null && !this.data.equals("")) {
                    data = new JSONObject(this.data);
                } else {
                    data = new JSONObject();
                }
                data.put(key, value);
                this.data = data.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set Initial value for support if we get null value when we try to get data
     */
    public BabeTrackerData() {
        // location defaults to "na" and the other Gson fields to empty strings, so their getters
        // do not return null; category, subCategory and origin stay null.
        this.location = "na";
        this.position = "";
        this.type = "";
        this.data = "";
        this.item = "";
    }

    /**
     * Copies all eight fields, including the transient ones; a null argument throws
     * NullPointerException.
     */
    public BabeTrackerData(BabeTrackerData babeTrackerData) {
        this.location = babeTrackerData.getLocation();
        this.position = babeTrackerData.getPosition();
        this.type = babeTrackerData.getType();
        this.data = babeTrackerData.getData();
        this.item = babeTrackerData.getItem();
        this.category = babeTrackerData.getCategory();
        this.subCategory = babeTrackerData.getSubCategory();
        this.origin = babeTrackerData.getOrigin();
    }

    public static final Creator<BabeTrackerData> CREATOR = new Creator<BabeTrackerData>() {
        @Override
        public BabeTrackerData createFromParcel(Parcel parcel) {
            return new BabeTrackerData(parcel);
        }

        @Override
        public BabeTrackerData[] newArray(int size) {
            return new BabeTrackerData[size];
        }
    };
}
