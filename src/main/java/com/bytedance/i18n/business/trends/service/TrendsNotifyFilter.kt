/*
 * Accepts a notification only when the message is marked as trends and the trends revert config is
 * disabled.
 */
package com.bytedance.i18n.business.trends.service

import android.content.Context
import com.bytedance.i18n.business.framework.notify.service.NotifyFilter
import com.bytedance.i18n.business.trends.settings.ITendsABTestSettings
import com.bytedance.i18n.settings.core.lookup.ServiceLocator
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.notify.model.NotificationMessage

@ServiceBinding(NotifyFilter::class)
class TrendsNotifyFilter : NotifyFilter {
    override fun accept(context: Context?, message: NotificationMessage?): Boolean {
        val isTrends = message?.isTrends ?: false
        // A null message counts as not trends. The settings lookup is the left operand of &&, so
        // it runs for every message.
        return !ServiceLocator.get(ITendsABTestSettings::class).getTrendsRevertConfig().isEnabled()
        && isTrends
    }

}
