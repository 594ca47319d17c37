package id.co.quavinia.core.model.content;

/**
 * An article as the lists show it: its type, its info (id, title, source, category, portal, tags)
 * and the label shown on it.
 */
public class JNewsContent {

    /** The article's own fields. */
    public static class Info {
        private final long id;
        private final String title;
        private final String sourceName;
        private final int categoryId;
        private final String categoryName;
        private final int portalId;
        private final String tags;

        public Info(long id, String title, String sourceName, int categoryId, String categoryName, int portalId,
                String tags) {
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

    private final int type;
    private final Info info;
    private final Label label;

    public JNewsContent(int type, Info info, Label label) {
        this.type = type;
        this.info = info;
        this.label = label;
    }

    public int getType() {
        return type;
    }

    public Info getInfo() {
        return info;
    }

    public Label getLabel() {
        return label;
    }
}
