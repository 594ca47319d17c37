package id.co.quavinia.core.model.attribute;

import android.os.Parcelable;

/**
 * The fields every content item's attribute has: its id, category and images. The kinds of
 * content (a poll, a news item) add their own and write their own parcel.
 */
public abstract class JContentAttribute implements Parcelable {

    protected long id;
    protected int categoryId;
    protected String image;
    protected String imageWide;

    public long getId() {
        return id;
    }

    /** The id a poll is requested by; a poll's attribute holds its own. */
    public long getPollId() {
        return getId();
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getImage() {
        return image;
    }
}
