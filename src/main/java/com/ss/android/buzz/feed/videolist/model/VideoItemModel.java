package com.ss.android.buzz.feed.videolist.model;

import com.bytedance.article.common.impression.ImpressionItem;
import com.ss.android.buzz.ArticleModel;
import com.ss.android.buzz.feed.FeedPreferenceStore;

import org.json.JSONObject;

/**
 * One video of a related-video list: its article and the id of the video the list belongs to. Its
 * impression is the article's, by group id.
 */
public class VideoItemModel implements ImpressionItem {
    private ArticleModel article;
    private Long videoId;

    public ArticleModel getArticle() {
        return article;
    }

    public void setArticle(ArticleModel article) {
        this.article = article;
    }

    public Long getVideoId() {
        return videoId;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    /**
     * The list's videos are kept in VideoListStore under the video id, so that id is the key the
     * viewer's fetcher reads them by.
     */
    public Long getFetcherKey() {
        return videoId;
    }

    @Override
    public String getImpressionId() {
        return article == null ? "" : String.valueOf(article.getGroupId());
    }

    @Override
    public int getImpressionType() {
        return 1;
    }

    @Override
    public JSONObject getImpressionExtras() {
        return new JSONObject();
    }

    @Override
    public float getMinViewabilityPercentage() {
        Float percentage = FeedPreferenceStore.INSTANCE.getImpressionConfig().getMinViewabilityPercentage();
        return percentage == null ? 0.5f : percentage;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0L;
    }

    @Override
    public long getMinValidDuration() {
        return 0L;
    }
}
