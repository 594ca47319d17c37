package id.co.quavinia.core.model.content;

import org.json.JSONObject;

/**
 * An item of the older version's lists (news types 0-3, 4 a separator, 5 a billboard, 6 an ad),
 * with its tracking label and whether its impression and click were already reported.
 */
public class JContentItem {

    /** The label the item's tracking events carry. */
    public static class TrackInfo {
        private final String label;

        public TrackInfo(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    private final int type;
    private TrackInfo trackInfo = new TrackInfo("");
    private boolean shown;
    private boolean clicked;

    public JContentItem(int type) {
        this.type = type;
    }

    /** A list item from the server's JSON: by its "type", a news item, a billboard or an ad. */
    public static JContentItem fromJson(JSONObject json) {
        JContentItem item;
        int type = json.optInt("type", 0);
        if (type == 5) {
            JSONObject billboard = json.optJSONObject("billboard");
            if (billboard == null) {
                billboard = new JSONObject();
            }
            item = new JBillboardContent(new JBillboardContent.Billboard(billboard.optInt("id"),
                    billboard.optInt("action"), billboard.optString("target"), billboard.optString("image")));
        } else if (type == 6) {
            item = new JAdsContent(new JAdsContent.AdInfo(json.optString("unit_id")));
        } else if (type <= 3) {
            item = new JNewsContent(type, new JNewsContent.Info(json.optLong("id"), json.optString("title"),
                    json.optString("source"), json.optInt("category_id"), json.optString("category"),
                    json.optInt("portal_id"), json.optString("tags"), json.optInt("parent_id")),
                    new JNewsContent.Label(json.optString("category")));
        } else {
            item = new JContentItem(type);
        }
        item.trackInfo = new TrackInfo(json.optString("label"));
        return item;
    }

    public int getType() {
        return type;
    }

    public TrackInfo getTrackInfo() {
        return trackInfo;
    }

    public TrackInfo getTracking() {
        return trackInfo;
    }

    public TrackInfo getTrackingInfo() {
        return trackInfo;
    }

    /** Whether the item's impression was reported. */
    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isShownTracked() {
        return shown;
    }

    public void setShownTracked(boolean shown) {
        this.shown = shown;
    }

    public boolean isImpressionTracked() {
        return shown;
    }

    public void setImpressionTracked(boolean shown) {
        this.shown = shown;
    }

    /** Whether the item's click was reported. */
    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public boolean isClickTracked() {
        return clicked;
    }

    public void setClickTracked(boolean clicked) {
        this.clicked = clicked;
    }
}
