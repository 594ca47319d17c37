/*
 * Implements the trends event receiver contract, ignoring every event it gets.
 */
package com.bytedance.i18n.business.trends.service

class NoopAppSettingsListener: TrendsEventReceiver {
    override fun onEvent(appSetting: Any) {

    }
}
