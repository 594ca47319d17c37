/*
 * Registered as a TopicItemProvider service, this class supplies the binders that reset a super
 * topic card: the iv_topic_detail_bg image view, then the tv_topic_name, tv_desc and tv_posts text
 * views.
 */
package com.bytedance.i18n.business.topic.supertopic;

import android.view.View;

import com.bytedance.i18n.business.topic.framework.reset.ImageViewResetter;
import com.bytedance.i18n.business.topic.framework.reset.TextViewResetter;
import com.bytedance.i18n.business.topic.framework.reset.TopicItemBinder;
import com.bytedance.i18n.business.topic.framework.reset.TopicItemProvider;
import com.bytedance.i18n.service.ServiceBinding;

import id.co.quavinia.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

@ServiceBinding(value = TopicItemProvider.class)
public final class SuperTopicCardList implements TopicItemProvider {
  /**
   * Not final and never assigned here, so getViewType returns 0 unless other code sets it.
   */
  public int viewType;

  @Override
  public int getViewType() {
    return this.viewType;
  }

  @Override
  public List<TopicItemBinder<View>> getBinders() {
    // Each call builds new binder objects.
    return CollectionsKt.listOf((TopicItemBinder) new ImageViewResetter(R.id.iv_topic_detail_bg), (TopicItemBinder) new TextViewResetter(R.id.tv_topic_name), (TopicItemBinder) new TextViewResetter(R.id.tv_desc), (TopicItemBinder) new TextViewResetter(R.id.tv_posts));
  }
}
