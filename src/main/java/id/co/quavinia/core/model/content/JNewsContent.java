package id.co.quavinia.core.model.content;

import android.content.Context;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import id.co.quavinia.core.Comment;
import id.co.quavinia.core.api.ApiClient;
import id.co.quavinia.core.model.attribute.JNewsAttribute;

/**
 * An article as the lists show it: its type, its info (id, title, source, category, portal, tags)
 * and the label shown on it, and whether the reader has read or saved it.
 */
public class JNewsContent extends JContentItem {

    /** The article's own fields. */
    public static class Info {
        private final long id;
        private final String title;
        private final String sourceName;
        private final int categoryId;
        private final String categoryName;
        private final int portalId;
        private final String tags;
        private final int parentId;

        public Info(long id, String title, String sourceName, int categoryId, String categoryName, int portalId,
                String tags) {
            this(id, title, sourceName, categoryId, categoryName, portalId, tags, 0);
        }

        public Info(long id, String title, String sourceName, int categoryId, String categoryName, int portalId,
                String tags, int parentId) {
            this.parentId = parentId;
            this.id = id;
            this.title = title;
            this.sourceName = sourceName;
            this.categoryId = categoryId;
            this.categoryName = categoryName;
            this.portalId = portalId;
            this.tags = tags;
        }

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSourceName() {
            return sourceName;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public int getPortalId() {
            return portalId;
        }

        public String getTags() {
            return tags;
        }

        /** The parent of the article's category. */
        public int getParentId() {
            return parentId;
        }

        /** The portal that published the article. */
        public int getPublisherId() {
            return portalId;
        }

        private long publishedAt;
        private String author = "";

        /** The info with when (ms) and by whom the article was written. */
        Info withPublication(long publishedAt, String author) {
            this.publishedAt = publishedAt;
            this.author = author;
            return this;
        }

        public String getPublisherName() {
            return sourceName;
        }

        public long getPublishedAt() {
            return publishedAt;
        }

        public String getAuthor() {
            return author;
        }
    }

    /** The label on the article's card (its category's name unless the server gives another). */
    public static class Label {
        private final String text;

        public Label(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        /** The label's parts (it may name several, comma-separated). */
        public String[] getLabels() {
            return text.isEmpty() ? new String[0] : text.split(",");
        }
    }

    private final Info info;
    private final Label label;
    private boolean read;
    private boolean bookmarked;

    public JNewsContent(int type, Info info, Label label) {
        super(type);
        this.info = info;
        this.label = label;
    }

    public Info getInfo() {
        return info != null ? info : attributeInfo();
    }

    public Info getArticle() {
        return info;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public void setSaved(boolean saved) {
        this.bookmarked = saved;
    }

    /** The same article: the same type and id. */
    @Override
    public boolean equals(Object other) {
        return other instanceof JNewsContent && ((JNewsContent) other).getType() == getType()
                && ((JNewsContent) other).getInfo().getId() == getInfo().getId();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(getInfo().getId()) * 31 + getType();
    }

    public Label getLabel() {
        return label;
    }

    /*
     * A news item of a detail page, made from the server's JSON with its attribute (a video) or
     * from a parcel: its info and label come from the attribute.
     */

    private transient List<JContentItem> related = new ArrayList<>();
    private boolean favorite;

    public JNewsContent() {
        this(0, null, null);
    }

    protected JNewsContent(Parcel src) {
        super(src);
        info = null;
        label = null;
        favorite = src.readInt() == 1;
        read = src.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(favorite ? 1 : 0);
        dest.writeInt(read ? 1 : 0);
    }

    public JNewsAttribute getNewsAttribute() {
        return (JNewsAttribute) attribute;
    }

    private Info attributeInfo() {
        JNewsAttribute news = getNewsAttribute();
        return new Info(news.getId(), news.getTitle(), news.getPublisher(), news.getCategoryId(), news.getCategoryName(),
                news.getPublisherId(), news.getTags() == null ? "" : String.join(",", news.getTags()))
                .withPublication(news.getPublished(), news.getAuthor());
    }

    /** The item's label: the list's, else its attribute's tags. */
    public Label getLabelInfo() {
        return label != null ? label : new Label(getInfo().getTags());
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /** The comments the item has in all: the loaded count, or the attribute's when more. */
    public long getTotalCommentCount() {
        return Math.max(getCommentCount(), attribute instanceof JNewsAttribute ? getNewsAttribute().getCommentCount() : 0);
    }

    public List<Comment> getPinnedComments() {
        return getCommentMeta();
    }

    /** The related items loaded by parseRelated. */
    public List<JContentItem> getRelated() {
        return related;
    }

    /** Reads the related items ({"items": [a video item...]}); items that don't parse are left out. */
    public void parseRelated(String json) {
        List<JContentItem> loaded = new ArrayList<>();
        try {
            JSONArray items = new JSONObject(json).optJSONArray("items");
            for (int i = 0; items != null && i < items.length(); i++) {
                JVideoContent item = JVideoContent.fromJson(items.getJSONObject(i));
                if (item != null) {
                    loaded.add(item);
                }
            }
        } catch (JSONException e) {
            loaded.clear();
        }
        related = loaded;
    }

    /** Requests the item's related items and latest comments (GET /kilat/content_info). */
    public void loadInfo(Context context, ApiClient.ApiCallback callback) {
        ApiClient.getInstance(context).getContentInfo(getInfo().getId(), callback);
    }
}
