/*
 * Supplies a single SettingsModel item through the followModel property.
 */
package com.ss.android.buzz.polaris.task.firsttime

import com.ss.android.framework.settings.SettingsModel

interface FollowModelProvider {
    val followModel: SettingsModel.Item
}
