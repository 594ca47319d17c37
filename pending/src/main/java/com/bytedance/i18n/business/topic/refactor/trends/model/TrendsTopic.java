package com.bytedance.i18n.business.topic.refactor.trends.model;

import com.ss.android.buzz.BuzzTopic;

public final class TrendsTopic extends BuzzTopic {
  public TrendsTopic() {
    // Passes zero or null for every field to build a topic with no data.
    super(0L, null, null, null, 0L, null, 0L, null, null, 0, null, null, null, 0L, 0L, null, 0, null, null, 0L, null, null, null, null, null, null, 67108863, null);
  }
}
