/*
 * A final, member-less subclass whose behavior all comes from TopicAction.
 */
package com.bytedance.i18n.business.topic.framework.basic;

import com.bytedance.i18n.business.topic.framework.action.TopicAction;

public final class TopicDefaultFramework extends TopicAction {
}
