/*
 * Abstract base for topic-page actions; each one starts its AbstractFlag parent with false.
 */
package com.bytedance.i18n.business.topic.framework.action;

import com.bytedance.i18n.action.AbstractFlag;

/**
 * topic action base class
 */
public abstract class TopicAction extends AbstractFlag {
    public TopicAction() {
        super(false);
    }
}
