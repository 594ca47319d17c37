/*
 * Tests a path against the rule's showPaths, or the item's own paths when those are empty.
 */
package com.bytedance.i18n.calloflayer.core.d

/**
 * 判断paths是否匹配值
 */
fun ViewItem.isPathMatch(path: String): Boolean {
    // 是否命中路径
    val isMatch = if (rule.showPaths.isEmpty()) {
        getPaths()
    } else {
        rule.showPaths
    }.contains(path)
    // 命中路径后，根据是否反向处理返回结果
    return if (rule.isShowPathsReverse) {
        // With the reverse flag set, any unlisted path matches.
        !isMatch
    } else {
        isMatch
    }
}
