package com.ss.android.buzz.immersive

import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig

/**
 * The immersive page guides' places in the layer queue: ordered by the guide's own priority, on
 * the guide's own pages (no show paths of their own), not forced and counted against the show limit.
 */
abstract class ImmersiveGuideConfig(private val layerPriority: Int) : CallOfLayerConfig {
    override fun isForceShow(): Boolean = CallOfLayerConfig.DefaultImpls.isForceShow(this)

    override fun isIgnoreMaxShowNumber(): Boolean = CallOfLayerConfig.DefaultImpls.isIgnoreMaxShowNumber(this)

    override fun isShowPathsReverse(): Boolean = CallOfLayerConfig.DefaultImpls.isShowPathsReverse(this)

    override fun getShowPaths(): List<String> = CallOfLayerConfig.DefaultImpls.getShowPaths(this)

    override fun getPriority(): Int = layerPriority
}

class DoubleClickDigGuideConfig : ImmersiveGuideConfig(72)

class SwipeLeftGuideConfig : ImmersiveGuideConfig(70)

class SwipeUpGuideConfig : ImmersiveGuideConfig(71)
