package com.ss.android.buzz;

import com.bytedance.i18n.helo.protobuf2.stream.Article;
import com.bytedance.i18n.helo.protobuf2.stream.Item;
import com.ss.android.utils.GsonProvider;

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

    /**
     * The stream's protobuf fields carry the names of its JSON form, so the article is read as its
     * JSON would be; without an article the current model stays.
     */
    public static ArticleModel convert(Article article, ArticleModel currentModel) {
        if (article == null) {
            return currentModel;
        }
        return ArticleModel.Companion.parse(GsonProvider.getGson().toJsonTree(article).getAsJsonObject());
    }
}
