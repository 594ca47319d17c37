package id.co.quavinia.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A category of the menu as a page opens it: its id, type (1: a topic with its own header), name,
 * picture, colour and group.
 */
public class CategoryMenuItem implements Parcelable {

    private final String icon;
    private final int id;
    private final String thumbnail;
    private final String name;
    private final int type;
    private final String color;
    private int group;

    public CategoryMenuItem(String icon, int id, String thumbnail, String name, int type, String color) {
        this.icon = icon;
        this.id = id;
        this.thumbnail = thumbnail;
        this.name = name;
        this.type = type;
        this.color = color;
    }

    protected CategoryMenuItem(Parcel in) {
        this(in.readString(), in.readInt(), in.readString(), in.readString(), in.readInt(), in.readString());
        group = in.readInt();
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /** The category's name in links: its third field, as the event pages name it. */
    public String getSlug() {
        return thumbnail;
    }

    public String getColor() {
        return color;
    }

    public int getGroup() {
        return group;
    }

    public int getFlags() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    /** A menu category from its json: id, type, name and the optional icon, thumbnail, color, group. */
    public static CategoryMenuItem fromJson(org.json.JSONObject json) {
        CategoryMenuItem item = new CategoryMenuItem(json.optString("icon", null), json.optInt("id"),
                json.optString("thumbnail", ""), json.optString("name"), json.optInt("type"), json.optString("color", null));
        item.setGroup(json.optInt("group"));
        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(icon);
        out.writeInt(id);
        out.writeString(thumbnail);
        out.writeString(name);
        out.writeInt(type);
        out.writeString(color);
        out.writeInt(group);
    }

    public static final Creator<CategoryMenuItem> CREATOR = new Creator<CategoryMenuItem>() {
        @Override
        public CategoryMenuItem createFromParcel(Parcel in) {
            return new CategoryMenuItem(in);
        }

        @Override
        public CategoryMenuItem[] newArray(int size) {
            return new CategoryMenuItem[size];
        }
    };
}
