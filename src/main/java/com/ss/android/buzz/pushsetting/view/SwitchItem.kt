package com.ss.android.buzz.pushsetting.view

import com.ss.android.buzz.pushsetting.model.PushSettingItem

/**
 * 各开关
 */
class SwitchItem(
    val itemModel: PushSettingItem,
    val bottomLineVisible: Boolean,
    var toggleable: Boolean
) : PushSettingViewState()
