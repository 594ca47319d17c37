package com.ss.android.buzz.home.category.follow.kolrecommend.presenter

import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserCategory

/**
 * Settings that decide how the KOL recommend presenter fills and shows its list.
 */
class PresenterConfig(
    private val isPinned: Boolean = false,
    val showHeader: Boolean = true,
    val isCompact: Boolean = false,
    val scene: KOLScene = KOLScene.EXPLORE_PEOPLE,
    private val category: UserCategory? = null,
    private val isExpanded: Boolean = false
)
