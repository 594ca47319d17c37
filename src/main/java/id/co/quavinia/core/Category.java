package id.co.quavinia.core;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import id.co.quavinia.common.AppManager;

/**
 * A news category of one section (0 articles, 1 videos), as the server lists it.
 */
public class Category implements Parcelable {

    private final int id;
    private final String name;
    private final byte sectionType;

    public Category(int id, String name, byte sectionType) {
        this.id = id;
        this.name = name;
        this.sectionType = sectionType;
    }

    static Category fromJson(JSONObject json) {
        return new Category(json.optInt("id"), json.optString("name"), (byte) json.optInt("section"));
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public byte getSectionType() {
        return sectionType;
    }

    /** The category of that id in either section, or null. */
    public static Category findById(int id) {
        for (byte section = 0; section <= 1; section++) {
            for (Category category : AppManager.getCategoryStore().getAllCategories(section)) {
                if (category.id == id) {
                    return category;
                }
            }
        }
        return null;
    }

    /**
     * The title of the current category (the preferences' category id): the prefix and its name,
     * cut to maxLength when that is above 0; the app's name when the category is not known.
     */
    public static String getTitle(Context context, String prefix, int sectionType, int maxLength) {
        Category category = findById(AppManager.getPreferences().getCategoryId());
        String title = category == null ? context.getApplicationInfo().loadLabel(context.getPackageManager()).toString()
                : prefix + category.name;
        return maxLength > 0 && title.length() > maxLength ? title.substring(0, maxLength) : title;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Category && ((Category) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeByte(sectionType);
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in.readInt(), in.readString(), in.readByte());
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
