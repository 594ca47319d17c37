/*
 * Represents a video item as a kind of news content, with an attribute parsed as JVideoAttribute.
 * fromJson follows the same rules as the other content parsers: contentType, displayType and a
 * parseable attributes object are required, analytics is optional, and failure yields null.
 * getNewsAttribute and getAttribute both return the attribute cast to JVideoAttribute, so code
 * that handles the item as news or as generic content gets the video attribute. Parceling goes
 * entirely through JNewsContent.
 */
package id.co.quavinia.core.model.content;

import android.os.Parcel;
import android.os.Parcelable;

import id.co.quavinia.core.JContentAnalytic;
import id.co.quavinia.core.model.attribute.JContentAttribute;
import id.co.quavinia.core.model.attribute.JNewsAttribute;
import id.co.quavinia.core.model.attribute.JVideoAttribute;

import org.json.JSONException;
import org.json.JSONObject;

public class JVideoContent extends JNewsContent {

    public JVideoContent() {}

    /**
     * Returns null if any required key is missing, if JVideoAttribute.fromJsonObject returns null,
     * or if a value has the wrong JSON type.
     */
    public static JVideoContent fromJson(JSONObject body) {
        JVideoContent contentItem = null;

        try {
            JVideoContent newItem = new JVideoContent();
            if (!body.has("contentType")) {
                return contentItem; // contentType must exist.
            }

            newItem.contentType = body.getInt("contentType");
            if (!body.has("displayType")) {
                return contentItem; // displayType must exist.
            }

            newItem.displayType = body.getInt("displayType");
            if (!body.has("attributes")) {
                return contentItem; // attribute must exist.
            }

            newItem.attribute = JVideoAttribute.fromJsonObject(body.getJSONObject("attributes"));
            if (newItem.attribute == null) {
                return contentItem; // failed parsing a new attribute.
            }

            if (body.has("analytics")) {
                newItem.analytics = JContentAnalytic.fromJson(body.getJSONObject("analytics"));
            }

            contentItem = newItem;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return contentItem;
    }

    @Override
    public JNewsAttribute getNewsAttribute() {
        return getVideoAttribute();
    }
    @Override
    public JContentAttribute getAttribute() { return  getVideoAttribute(); }

    /**
     * Calls super.getNewsAttribute rather than this.getNewsAttribute; the override above calls
     * this method, so going through this would recurse without end.
     */
    public JVideoAttribute getVideoAttribute() {
        return (JVideoAttribute) super.getNewsAttribute();
    }

    // Parcelable functionality.
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No video-specific fields exist, so the superclass writes the whole state and the Parcel
        // constructor reads it back through super(src).
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<JVideoContent> CREATOR = new Parcelable.Creator<JVideoContent>() {
        @Override
        public JVideoContent createFromParcel(Parcel source) {
            return new JVideoContent(source);
        }

        @Override
        public JVideoContent[] newArray(int size) {
            return new JVideoContent[size];
        }
    };

    // Constructor from parcelable!
    private JVideoContent(Parcel src) {
        super(src);
    }
}
