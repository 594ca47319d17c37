/*
 * Contract for delivering topic actions to listeners registered by action class, with subscribe
 * and unsubscribe to add or remove a listener for that class.
 */
package com.bytedance.i18n.business.topic.framework.action;

public interface TopicActionDispatcher {
    void dispatch(TopicAction topicAction);

    <ACTION extends TopicAction> void subscribe(Class<ACTION> aClass, TopicActionListener<? super ACTION> topicActionListener);

    <ACTION extends TopicAction> void unsubscribe(Class<ACTION> aClass, TopicActionListener<? super ACTION> topicActionListener);
}
