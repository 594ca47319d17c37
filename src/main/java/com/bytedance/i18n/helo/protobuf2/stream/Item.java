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

    public Item(Long cell_type, Integer list_style, Article article, Double behot_time, ArticleCard article_card, HotWords hotwords) {
        this(cell_type, list_style, article, behot_time, article_card, hotwords, null);
    }

    public Item(Long cell_type, Integer list_style, Article article, Double behot_time, ArticleCard article_card, HotWords hotwords, RecUser rec_user) {
        this.rec_user = rec_user;
        this.cell_type = cell_type;
        this.list_style = list_style;
        this.article = article;
        this.behot_time = behot_time;
        this.article_card = article_card;
        this.hotwords = hotwords;
    }
}
