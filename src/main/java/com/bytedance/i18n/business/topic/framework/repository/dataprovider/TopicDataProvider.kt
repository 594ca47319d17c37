package com.bytedance.i18n.business.topic.framework.repository.dataprovider

import com.ss.android.dataprovider.provider.BaseRequestConfig

/**
 * 话题数据供应者
 */
internal class TopicDataProvider(enabled: Boolean = true, requestStrategy: String = "strategy_default_0") :
    BaseRequestConfig(enabled, requestStrategy)
