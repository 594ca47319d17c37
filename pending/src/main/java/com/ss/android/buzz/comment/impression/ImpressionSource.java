package com.ss.android.buzz.comment.impression;

import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.impression.ImpressionManager;
import com.bytedance.i18n.business.framework.legacy.service.tracking.PayloadInfo;

/**
 * Supplies the manager, key and group used to record impressions of items.
 */
public interface ImpressionSource {
  ImpressionManager<PayloadInfo> getImpressionManager();
  
  String getImpressionKey();
  
  ImpressionGroup getImpressionGroup();
}
