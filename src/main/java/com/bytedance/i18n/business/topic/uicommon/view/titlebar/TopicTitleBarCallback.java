/*
 * Extends ClickSearchListener with onTopicAction, which receives a BuzzTopic together with its
 * DetailActionParams.
 */
package com.bytedance.i18n.business.topic.uicommon.view.titlebar;

import com.ss.android.buzz.BuzzTopic;
import com.ss.android.detailaction.DetailActionParams;

public interface TopicTitleBarCallback extends ClickSearchListener {
  void onTopicAction(BuzzTopic buzzTopic, DetailActionParams detailActionParams);
}
