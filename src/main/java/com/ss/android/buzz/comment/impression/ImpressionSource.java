package com.ss.android.buzz.comment.impression;

import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.impression.ImpressionManager;
import com.bytedance.i18n.business.framework.legacy.service.tracking.PayloadInfo;

/**
 * Supplies the manager, key and group used to record impressions of items.
 */
public interface ImpressionSource {
  ImpressionManager<PayloadInfo> getImpressionManager();
  
  /**
   * Where the impressions are seen ("comment_detail").
   */
  String getPosition();

  /**
   * The page's own impression: the post it shows.
   */
  ImpressionItem getImpressionParams();

  /**
   * The extras each item seen on the page carries: the page's own.
   */
  default org.json.JSONObject getImpressionExtra() {
    return getImpressionParams().getImpressionExtras();
  }

  default String getImpressionKey() {
    return getPosition();
  }

  default ImpressionGroup getImpressionGroup() {
    final ImpressionItem params = getImpressionParams();
    return new ImpressionGroup() {
      public int getSource() {
        return params.getImpressionType();
      }

      public String getSourceId() {
        return params.getImpressionId();
      }

      public org.json.JSONObject getExtra() {
        return params.getImpressionExtras();
      }
    };
  }
}
