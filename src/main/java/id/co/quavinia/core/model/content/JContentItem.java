package id.co.quavinia.core.model.content;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import id.co.quavinia.common.ErrorCode;
import id.co.quavinia.core.Category;
import id.co.quavinia.core.Comment;
import id.co.quavinia.core.JContentAnalytic;
import id.co.quavinia.core.api.ApiClient;
import id.co.quavinia.core.model.attribute.JContentAttribute;
import network.Request;

/**
 * An item of the older version's lists (news types 0-3, 4 a separator, 5 a billboard, 6 an ad),
 * with its tracking label and whether its impression and click were already reported. A detail
 * page's item (7 a poll) also has its attribute, and travels to the page as a Parcelable.
 */
public class JContentItem implements Parcelable {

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

    protected int contentType;
    private TrackInfo trackInfo = new TrackInfo("");
    private boolean shown;
    private boolean clicked;

    public JContentItem(int type) {
        this.contentType = type;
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

    /** The item as fromJson reads it back: its type and label, and a news item's or ad slot's values. */
    public static String toJson(JContentItem item) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", item.getType());
        json.put("label", item.getTrackInfo().getLabel());
        if (item instanceof JNewsContent) {
            JNewsContent.Info article = ((JNewsContent) item).getArticle();
            json.put("id", article.getId());
            json.put("title", article.getTitle());
            json.put("source", article.getSourceName());
            json.put("category_id", article.getCategoryId());
            json.put("category", article.getCategoryName());
            json.put("portal_id", article.getPortalId());
            json.put("tags", article.getTags());
            json.put("parent_id", article.getParentId());
        } else if (item instanceof JAdsContent) {
            json.put("unit_id", ((JAdsContent) item).getAdInfo().getUnitId());
        }
        return json.toString();
    }

    public int getType() {
        return contentType;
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

    protected int displayType;
    protected JContentAttribute attribute;
    protected JContentAnalytic analytics;

    private String imageUrl;
    private long shares;
    private long[] displayDates;
    private boolean acceptDisplayDates;
    private boolean read;
    private boolean saved;
    private int position;
    private int impression;

    private transient List<Comment> comments;
    private transient List<Comment> pinnedComments = new ArrayList<>();
    private transient long commentCount;
    private transient int commentPage = 1;

    protected JContentItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected JContentItem(Parcel src) {
        contentType = src.readInt();
        displayType = src.readInt();
        attribute = src.readParcelable(getClass().getClassLoader());
        if (src.readInt() == 1) {
            analytics = JContentAnalytic.readFromParcel(src);
        }
        imageUrl = src.readString();
        shares = src.readLong();
        displayDates = src.createLongArray();
        acceptDisplayDates = src.readInt() == 1;
        read = src.readInt() == 1;
        position = src.readInt();
        impression = src.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(contentType);
        dest.writeInt(displayType);
        dest.writeParcelable(attribute, flags);
        dest.writeInt(analytics == null ? 0 : 1);
        if (analytics != null) {
            analytics.writeToParcel(dest);
        }
        dest.writeString(imageUrl);
        dest.writeLong(shares);
        dest.writeLongArray(displayDates);
        dest.writeInt(acceptDisplayDates ? 1 : 0);
        dest.writeInt(read ? 1 : 0);
        dest.writeInt(position);
        dest.writeInt(impression);
    }

    public JContentAttribute getAttribute() {
        return attribute;
    }

    /** The server's analytics block of the item, or null. */
    public JContentAnalytic getAnalytics() {
        return analytics;
    }

    /** The item's category, by its attribute's category id; one of that id with no name when none is known. */
    public Category getCategory() {
        Category category = Category.findById(getAttribute().getCategoryId());
        return category != null ? category : new Category(getAttribute().getCategoryId(), "", (byte) 0);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getShares() {
        return shares;
    }

    public void setShares(long shares) {
        this.shares = shares;
    }

    public long[] getDisplayDates() {
        return displayDates;
    }

    public void setDisplayDates(long[] displayDates) {
        this.displayDates = displayDates;
    }

    public boolean getAcceptDisplayDates() {
        return acceptDisplayDates;
    }

    public void setAcceptDisplayDates(boolean acceptDisplayDates) {
        this.acceptDisplayDates = acceptDisplayDates;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    /** Where the item stood in the list it was opened from. */
    public int getPosition() {
        return position;
    }

    /** How many times the item was shown in its list before it was opened. */
    public int getImpression() {
        return impression;
    }

    /** The comments loaded by parseComments, or null before any were. */
    public List<Comment> getComments() {
        return comments;
    }

    /** The pinned comments of the last loaded page, shown above the others. */
    public List<Comment> getCommentMeta() {
        return pinnedComments;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentPage(int commentPage) {
        this.commentPage = commentPage;
    }

    /** Requests limit of the item's comments from offset (the page set by setCommentPage when offset is 0). */
    public Request requestComments(Context context, int limit, int offset, ApiClient.ApiCallback callback) {
        int from = offset > 0 ? offset : (commentPage - 1) * limit;
        return new Request(ApiClient.getInstance(context).getComments(getAttribute().getId(), limit, from, callback));
    }

    /**
     * Reads a comments answer ({"comments": [{"id", "user_id", "name", "comment", "time"}...],
     * "pinned": [...], "total"}) into the item's comments; the count is "total", else how many came.
     */
    public ErrorCode parseComments(Context context, String json) {
        try {
            JSONObject answer = new JSONObject(json);
            List<Comment> loaded = readComments(answer.getJSONArray("comments"));
            pinnedComments = answer.has("pinned") ? readComments(answer.getJSONArray("pinned")) : new ArrayList<Comment>();
            commentCount = answer.optLong("total", loaded.size());
            comments = loaded;
            return ErrorCode.EErrNone;
        } catch (JSONException e) {
            return ErrorCode.EErrIllegalStructure;
        }
    }

    private List<Comment> readComments(JSONArray items) throws JSONException {
        List<Comment> list = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            list.add(new Comment(item.optInt("id"), item.optInt("user_id"), getAttribute().getId(),
                    item.optString("name"), item.optString("avatar"), item.optString("comment"),
                    item.optLong("time"), item.optString("reply_to")));
        }
        return list;
    }
}
