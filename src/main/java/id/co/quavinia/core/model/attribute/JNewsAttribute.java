/*
 * Holds a news item's attribute values, moves them between components as a Parcel, and writes them
 * out as JSON through Gson. The Parcel constructor and writeToParcel are a pair that must stay in
 * step field by field. The getters only read, and nothing in this class changes a value after
 * construction.
 */
package id.co.quavinia.core.model.attribute;

import android.os.Parcel;

import com.google.gson.Gson;

/**
 * A news item's attribute: its title, publisher, author, publication time (ms), category, source
 * url, comment count, text, annotation, images, tags and ad. The parcel holds them in that order.
 */
public class JNewsAttribute extends JContentAttribute {

    protected String title;
    protected long published;
    protected int publisherId;
    protected String publisher;
    protected String author;
    protected String categoryColour;
    protected String categoryName;
    protected String sourceUrl;
    protected int commentCount;
    protected String content;
    protected String annotation;
    protected String annotationColor;
    protected String annotationIcon;
    protected String imageProfile;
    protected String[] tags;
    protected String[] imageList;
    protected String adName;
    protected String adText;
    protected String adUrl;

    /**
     * Only subclasses and this package can call this; every field keeps its default, null or 0,
     * until it is set.
     */
    protected JNewsAttribute() {
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them, starting with the four
     * base-class fields. A Parcel carries no field names, so a field added, dropped or moved on
     * one side only shifts every later read onto the wrong value.
     */
    protected JNewsAttribute(Parcel in) {
        id = in.readLong();
        categoryId = in.readInt();
        image = in.readString();
        imageWide = in.readString();
        title = in.readString();
        published = in.readLong();
        publisherId = in.readInt();
        publisher = in.readString();
        author = in.readString();
        categoryColour = in.readString();
        categoryName = in.readString();
        sourceUrl = in.readString();
        commentCount = in.readInt();
        content = in.readString();
        annotation = in.readString();
        annotationColor = in.readString();
        annotationIcon = in.readString();
        imageProfile = in.readString();
        // createStringArray returns null for an array written as null, so an item without tags or
        // images keeps null rather than an empty array.
        tags = in.createStringArray();
        imageList = in.createStringArray();
        adName = in.readString();
        adText = in.readString();
        adUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(categoryId);
        dest.writeString(image);
        dest.writeString(imageWide);
        dest.writeString(title);
        dest.writeLong(published);
        dest.writeInt(publisherId);
        dest.writeString(publisher);
        dest.writeString(author);
        dest.writeString(categoryColour);
        dest.writeString(categoryName);
        dest.writeString(sourceUrl);
        dest.writeInt(commentCount);
        dest.writeString(content);
        dest.writeString(annotation);
        dest.writeString(annotationColor);
        dest.writeString(annotationIcon);
        dest.writeString(imageProfile);
        dest.writeStringArray(tags);
        dest.writeStringArray(imageList);
        dest.writeString(adName);
        dest.writeString(adText);
        dest.writeString(adUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gson reads the fields by reflection, base-class fields included, so the JSON keys follow the
     * Java field names, such as imageWide and commentCount.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    public String getTitle() {
        return title;
    }

    public long getPublished() {
        return published;
    }

    public int getPublisherId() {
        return publisherId;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getAuthor() {
        return author;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String[] getTags() {
        return tags;
    }
}
