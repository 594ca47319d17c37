package com.bytedance.i18n.business.topic.refactor.trends.model;

import com.ss.android.buzz.BuzzTopic;

public final class TrendsTopic extends BuzzTopic {
  public TrendsTopic() {
    // Every field takes its default, a topic with no data.
    super();
  }
}
