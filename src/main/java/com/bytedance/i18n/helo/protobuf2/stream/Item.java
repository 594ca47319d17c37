package com.bytedance.i18n.helo.protobuf2.stream;

/**
 * One item of a protobuf stream answer: its cell type, list style, hot time and article (whose root
 * item may carry the list style instead). Only the fields the card transforms and FeedItemMapper read.
 */
public final class Item {
    public final Long cell_type;

    public final Integer list_style;

    public final Article article;

    public final Double behot_time;

    /** A module card's item (cell type 102): its card. */
    public final ArticleCard article_card;

    /** A hot words item (cell type 404): its words. */
    public final HotWords hotwords;

    /** A recommended-users item: its users. */
    public final RecUser rec_user;

    public Item(Long cell_type, Integer list_style, Article article, Double behot_time) {
        this(cell_type, list_style, article, behot_time, null, null);
    }

    /** A web cell's item (cell type 426): its card. */
    public final WidgetCard widget_card;

    public Item(Long cell_type, Integer list_style, Article article, Double behot_time, ArticleCard article_card, HotWords hotwords) {
        this(cell_type, list_style, article, behot_time, article_card, hotwords, null);
    }

    public Item(Long cell_type, Integer list_style, Article article, Double behot_time, ArticleCard article_card, HotWords hotwords, WidgetCard widget_card) {
        this(cell_type, list_style, article, behot_time, article_card, hotwords, widget_card, null);
    }

    public Item(Long cell_type, Integer list_style, Article article, Double behot_time, ArticleCard article_card, HotWords hotwords, WidgetCard widget_card, RecUser rec_user) {
        this.rec_user = rec_user;
        this.cell_type = cell_type;
        this.list_style = list_style;
        this.article = article;
        this.behot_time = behot_time;
        this.article_card = article_card;
        this.hotwords = hotwords;
        this.widget_card = widget_card;
    }

    /** Builds an item from the fields set on it; the others stay null. */
    public static final class Builder {
        private Long cell_type;
        private Integer list_style;
        private Double behot_time;
        private WidgetCard widget_card;

        public Builder cell_type(Long cell_type) {
            this.cell_type = cell_type;
            return this;
        }

        public Builder list_style(Integer list_style) {
            this.list_style = list_style;
            return this;
        }

        public Builder behot_time(Double behot_time) {
            this.behot_time = behot_time;
            return this;
        }

        public Builder widget_card(WidgetCard widget_card) {
            this.widget_card = widget_card;
            return this;
        }

        public Item build() {
            return new Item(cell_type, list_style, null, behot_time, null, null, widget_card);
        }
    }
}
