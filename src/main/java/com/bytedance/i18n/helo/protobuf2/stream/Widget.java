package com.bytedance.i18n.helo.protobuf2.stream;

/**
 * A web cell's widget in a protobuf stream: its page template (html, md5, base url), the data the
 * page renders with the time it was fetched, the page's render function and the urls both come from.
 */
public final class Widget {
    public final String template_html;
    public final String template_md5;
    public final String base_url;
    public final String template_url;
    public final String data_url;
    public final String data_content;
    public final String data_callback;
    public final String server_time;
    public final Long refresh_interval;

    private Widget(Builder b) {
        template_html = b.template_html;
        template_md5 = b.template_md5;
        base_url = b.base_url;
        template_url = b.template_url;
        data_url = b.data_url;
        data_content = b.data_content;
        data_callback = b.data_callback;
        server_time = b.server_time;
        refresh_interval = b.refresh_interval;
    }

    /** Builds a widget from the fields set on it; the others stay null. */
    public static final class Builder {
        private String template_html;
        private String template_md5;
        private String base_url;
        private String template_url;
        private String data_url;
        private String data_content;
        private String data_callback;
        private String server_time;
        private Long refresh_interval;

        public Builder template_html(String v) {
            template_html = v;
            return this;
        }

        public Builder template_md5(String v) {
            template_md5 = v;
            return this;
        }

        public Builder base_url(String v) {
            base_url = v;
            return this;
        }

        public Builder template_url(String v) {
            template_url = v;
            return this;
        }

        public Builder data_url(String v) {
            data_url = v;
            return this;
        }

        public Builder data_content(String v) {
            data_content = v;
            return this;
        }

        public Builder data_callback(String v) {
            data_callback = v;
            return this;
        }

        public Builder server_time(String v) {
            server_time = v;
            return this;
        }

        public Builder refresh_interval(Long v) {
            refresh_interval = v;
            return this;
        }

        public Widget build() {
            return new Widget(this);
        }
    }
}
