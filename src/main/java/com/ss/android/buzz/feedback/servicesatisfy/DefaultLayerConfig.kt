package com.ss.android.buzz.feedback.servicesatisfy

import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig

/**
 * A survey's place in the layer queue until its layer config is found: the queue's defaults.
 */
class DefaultLayerConfig : CallOfLayerConfig {
    override fun isForceShow(): Boolean = CallOfLayerConfig.DefaultImpls.isForceShow(this)

    override fun isIgnoreMaxShowNumber(): Boolean = CallOfLayerConfig.DefaultImpls.isIgnoreMaxShowNumber(this)

    override fun isShowPathsReverse(): Boolean = CallOfLayerConfig.DefaultImpls.isShowPathsReverse(this)

    override fun getShowPaths(): List<String> = CallOfLayerConfig.DefaultImpls.getShowPaths(this)

    override fun getPriority(): Int = CallOfLayerConfig.DefaultImpls.getPriority(this)
}
