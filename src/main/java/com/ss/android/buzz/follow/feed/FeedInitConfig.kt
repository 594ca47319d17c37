package com.ss.android.buzz.follow.feed

/**
 * 传递FeedFragment初始化时对数据处理的配置项
 */
class FeedInitConfig(

    val initFrom: InitFrom,
    val doAfterInitDataBlock: (hasData: Boolean, isFromLocal: Boolean) -> Unit
) {
}
