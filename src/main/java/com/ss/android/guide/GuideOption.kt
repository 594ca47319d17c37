package com.ss.android.guide

/**
 * 生成气泡需要的一些配置
 */
class GuideOption(
    val offsetX: Int = 0,
    val offsetY: Int = 0,
    val outsideTouchable: CommonBubbleTouchable = CommonBubbleTouchable.DISABLE,
    val title: String? = null,
    val arrowOffset: Int = -1,
    val arrowDirection: ArrowDirection = ArrowDirection.UP,
    val backgroundColor: Int? = null,
    val textColor: Int? = null,
)
