package com.ss.android.application.article.share;

import com.ss.android.application.article.article.Article;
import com.ss.android.detailaction.DetailActionParams;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.uilib.base.page.AbsActivity;

/**
 * ArticleActionHelper as the older pages call it: share opens the share panel of the given type for
 * the article; the share position goes with the panel's events.
 */
public class ArticleShareHelper extends ArticleActionHelper {
    public ArticleShareHelper(AbsActivity activity, EventParamHelper parentParams, int feedType) {
        super(activity, parentParams, feedType);
    }

    public void setSharePosition(int position) {
        statParams.put("share_position", position);
    }

    public void share(Article article, DetailActionParams section, int viewPosition) {
        showDialog(article, section, viewPosition);
    }
}
