/*
 * Ties an ActionConsumer to one topic action type for use as a listener.
 */
package com.bytedance.i18n.business.topic.framework.action;

import com.bytedance.i18n.action.ActionConsumer;

public interface TopicActionListener<ACTION extends TopicAction> extends ActionConsumer<ACTION> {}
