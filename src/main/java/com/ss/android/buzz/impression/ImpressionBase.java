/*
 * Abstract impression holder whose payload type is PayloadInfo; it passes its int type code to the
 * parent and offers one public method that forwards impression binding to the inherited monitor.
 */
package com.ss.android.buzz.impression;

import com.bytedance.article.common.impression.ImpressionHolder;
import com.bytedance.i18n.business.framework.legacy.service.tracking.PayloadInfo;

public abstract class ImpressionBase extends ImpressionHolder<PayloadInfo> {

    public ImpressionBase(int type) {
        super(type);
    }

    /**
     * Watches item while callback's view shows it, reported in info's group.
     */
    public void bindImpression(com.bytedance.article.common.impression.ImpressionInfo info,
                               com.bytedance.article.common.impression.ImpressionItem item,
                               com.bytedance.article.common.impression.ImpressionCallback callback) {
        // The three arguments go to bindMonitor unchanged and in the same order.
        bindMonitor(info, item, callback);
    }
}
