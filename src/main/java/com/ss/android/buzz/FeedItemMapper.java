package com.ss.android.buzz;

import com.bytedance.i18n.helo.protobuf2.stream.Article;
import com.bytedance.i18n.helo.protobuf2.stream.Item;

/**
 * Helper class to convert the protos into ArticleModel
 */
public class FeedItemMapper {

    public static ArticleModel fromArticle(Article article, ArticleModel currentModel) {
        ArticleModel articleModel = convert(article, currentModel);
        ArticleModel.Companion.register(articleModel);
        return articleModel;
    }

    public static ArticleModel fromItem(Item item, ArticleModel model) {
        ArticleModel articleModel = FeedItemMapper.fromArticle(item.article, model);
        if (articleModel != null) {
            Double hotTime = item.behot_time;
            articleModel.setHotTime((double)hotTime);
        }
        return articleModel;
    }

    public static ArticleModel convert(Article article, ArticleModel currentModel) {
        return null;
    }
}
