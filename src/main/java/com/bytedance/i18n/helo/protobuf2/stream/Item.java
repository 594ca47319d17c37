package com.bytedance.i18n.helo.protobuf2.stream;

/**
 * One item of a protobuf stream answer: its cell type, list style and article (whose root item
 * may carry the list style instead). Only the fields the card transforms read.
 */
public final class Item {
    public final Long cell_type;

    public final Integer list_style;

    public final ItemArticle article;

    public Item(Long cell_type, Integer list_style, ItemArticle article) {
        this.cell_type = cell_type;
        this.list_style = list_style;
        this.article = article;
    }

    public static final class ItemArticle {
        public final ItemArticle root_item;

        public final Integer list_style;

        public ItemArticle(ItemArticle root_item, Integer list_style) {
            this.root_item = root_item;
            this.list_style = list_style;
        }
    }
}
