/*
 * Supplies the share type and the BuzzShareModel delegate used to share a topic.
 */
package com.bytedance.i18n.business.topic.general.service.share;

import com.ss.android.application.article.share.refactor.article.ShareType;
import com.ss.android.buzz.share.settings.BuzzShareModel;

public interface TopicShareProvider {
    ShareType getShareType();
    BuzzShareModel getShareDelegate();
}
