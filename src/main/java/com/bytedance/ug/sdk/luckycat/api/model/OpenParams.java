/*
 * Immutable once built: the nested Builder collects the values, and build copies them into a new
 * OpenParams through the private constructor, so only the Builder can create one.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * How LuckyCat opens a page: its schema URL, the page type, and whether the title and the title
 * bar are hidden.
 */
public class OpenParams {
    private final String schema;
    private final int type;
    private final boolean hideTitle;
    private final boolean hideBar;

    /**
     * Each field is copied from the builder, so changing the builder afterwards leaves this
     * instance as it is.
     */
    private OpenParams(Builder builder) {
        schema = builder.schema;
        type = builder.type;
        hideTitle = builder.hideTitle;
        hideBar = builder.hideBar;
    }

    public String getSchema() {
        return schema;
    }

    public int getType() {
        return type;
    }

    public boolean isHideTitle() {
        return hideTitle;
    }

    public boolean isHideBar() {
        return hideBar;
    }

    public static class Builder {
        private String schema;
        /**
         * Left unset, the type stays 0, the schema stays null and both hide flags stay false.
         */
        private int type;
        private boolean hideTitle;
        private boolean hideBar;

        public Builder setSchema(String schema) {
            this.schema = schema;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setHideTitle(boolean hideTitle) {
            this.hideTitle = hideTitle;
            return this;
        }

        public Builder setHideBar(boolean hideBar) {
            this.hideBar = hideBar;
            return this;
        }

        public OpenParams build() {
            return new OpenParams(this);
        }
    }
}
