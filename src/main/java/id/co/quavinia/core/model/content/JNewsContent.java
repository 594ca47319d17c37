package id.co.quavinia.core.model.content;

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
        return info;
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
                && ((JNewsContent) other).info.getId() == info.getId();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(info.getId()) * 31 + getType();
    }

    public Label getLabel() {
        return label;
    }
}
