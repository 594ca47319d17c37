package com.bytedance.i18n.helo.protobuf2.stream;

import java.util.List;

/**
 * A protobuf stream item's module card (the trends feed's PK card): its module and articles.
 */
public final class ArticleCard {
    public final ModuleInfo module_info;

    public final List<Article> articles;

    public ArticleCard(ModuleInfo module_info, List<Article> articles) {
        this.module_info = module_info;
        this.articles = articles;
    }
}
