package com.ss.android.buzz.pushsetting.view

import com.ss.android.buzz.pushsetting.model.PushSettingItem

/**
 * The list's first row: the app's own notification switch (status 1 on, 4 off), drawn by
 * SwitchStateAdapter.
 */
class PushSettingSwitchState(
    val itemModel: PushSettingItem,
    val bottomLineVisible: Boolean
) : PushSettingViewState(itemModel)
