package com.bytedance.i18n.calloflayer.core.d

import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig

interface ViewItem : Comparable<ViewItem> {
    /**
     * 名称
     */
    fun getName(): String

    /**
     * 获取显示路径
     */
    fun getPaths(): List<String>

    /**
     * 默认优先级
     */
    fun getPriority(): Int

    /**
     * 显示View
     */
    fun show()

    /**
     * 是否可见
     */
    val isVisible: Boolean
        get() = true

    /**
     * 是否展示中
     */
    val isActive: Boolean
        get() = true

    /**
     * 隐藏（消失）
     */
    fun hide()

    /**
     * 调起配置
     */
    var rule: CallOfLayerConfig

    /**
     * Items are ordered only by rule.priority, and getPriority() is not consulted, so items
     * with equal rule priorities compare as equal.
     */
    override fun compareTo(other: ViewItem): Int {
        if (rule.priority > other.rule.priority) {
            return 1
        } else if (rule.priority < other.rule.priority) {
            return -1
        }
        return 0
    }

}
