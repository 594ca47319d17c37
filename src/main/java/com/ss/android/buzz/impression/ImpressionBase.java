package com.ss.android.buzz.impression;

import com.bytedance.article.common.impression.ImpressionHolder;
import com.bytedance.i18n.business.framework.legacy.service.tracking.PayloadInfo;

/**
 * Impression holder carrying PayloadInfo; the type goes to the superclass unchanged.
 */
public abstract class ImpressionBase extends ImpressionHolder<PayloadInfo> {

    public ImpressionBase(int type) {
        super(type);
    }
}
