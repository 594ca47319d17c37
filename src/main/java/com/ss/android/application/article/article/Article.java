package com.ss.android.application.article.article;

import com.ss.android.buzz.RichSpan;
import com.ss.android.coremodel.ItemType;
import com.ss.android.coremodel.SpipeItem;

/**
 * The legacy article model that detail pages, share and favourite actions and the video preloader
 * work on: its ids, classes, texts and the viewer's favourite state.
 */
public class Article extends SpipeItem {
    public String mImprId;
    public long mMediaId;

    public String mArticleClass;
    public String mArticleSubClass;
    public int mWrapType;

    public String mTitle;
    public String mRichTitle;
    public RichSpan mRichSpan;
    public String mSource;
    public String mUrl;
    public String mEventPropsStr;
    public String mCouponPropsStr;

    public boolean mHasEditPerm;

    public Article(long groupId, long itemId, int aggrType) {
        super(ItemType.ARTICLE, groupId, itemId, aggrType);
    }
}
