/*
 * Options that control how a feed item's head is shown. Constructor values are fixed except the
 * var ones, and showHead and hideForSelf can change after construction.
 */
package com.ss.android.buzz.section.head

import androidx.lifecycle.LifecycleOwner
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.uilib.base.page.AbsFragment
import java.util.Locale

/**
 * The class, mLocale and fragment are open so subclasses can override them, as
 * BuzzHeadLocaleConfig does.
 */
open class BuzzHeadConfig(
    var detailAction: DetailActionParams?, // 详情页行为
    open val mLocale: Locale, // 国际化
    val isAnimated: Boolean, // 是否需要动画
    var isCompact: Boolean = true, // 是否紧凑显示
    val sourceType: Int = 2, // 来源类型
    val autoExpand: Boolean = false, // 是否自动展开
    val extraParams: Map<String, Any>? = null, // 扩展参数
    open val fragment: AbsFragment? = null,
    val lifecycleOwner: LifecycleOwner? = null,
    val isPinned: Boolean = false, // 是否是置顶的
) {
    var showHead: Boolean = true // 是否展示头部
    var hideForSelf: Boolean = false // 自己的动态是否隐藏头部
}
