/*
 * Registered as a TopicItemProvider service, this class reports view type 3 and supplies the
 * binders that reset a trends topic card. Three binders reset text views and one gives the
 * trends_image view a gray background.
 */
package com.bytedance.i18n.business.topic.refactor.trends;

import android.view.View;

import com.bytedance.i18n.business.topic.framework.reset.TextViewResetter;
import com.bytedance.i18n.business.topic.framework.reset.TopicItemBinder;
import com.bytedance.i18n.business.topic.framework.reset.TopicItemProvider;
import com.bytedance.i18n.service.ServiceBinding;

import id.co.quavinia.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

@ServiceBinding(value = TopicItemProvider.class)
public final class TrendsTopicCardList implements TopicItemProvider {
  public final int viewType;

  @Override
  public int getViewType() {
    return viewType;
  }

  public TrendsTopicCardList() {
    // The field is final and set only here, so every instance reports 3.
    viewType = 3;
  }

  @Override
  public List<TopicItemBinder<View>> getBinders() {
    // Each call builds new binder objects instead of sharing one list.
    return CollectionsKt.listOf((TopicItemBinder) new TextViewResetter(R.id.trends_topic_name0),
                (TopicItemBinder) new TextViewResetter(R.id.trends_details),
                (TopicItemBinder) new GrayBackgroundBinder(R.id.trends_image),
                (TopicItemBinder) new TextViewResetter(R.id.trends_topic_name));
  }
}
