package com.ss.android.buzz.uggather.ug.actionentrancedialog

import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig

/**
 * The action entrance dialog's place in the layer queue until the server's layer rule replaces
 * it: not forced, counted against the show limit, on the dialog's own pages.
 */
class ActionEntranceLayerConfig : CallOfLayerConfig {
    override fun isForceShow(): Boolean = CallOfLayerConfig.DefaultImpls.isForceShow(this)

    override fun isIgnoreMaxShowNumber(): Boolean = CallOfLayerConfig.DefaultImpls.isIgnoreMaxShowNumber(this)

    override fun isShowPathsReverse(): Boolean = CallOfLayerConfig.DefaultImpls.isShowPathsReverse(this)

    override fun getShowPaths(): List<String> = CallOfLayerConfig.DefaultImpls.getShowPaths(this)

    override fun getPriority(): Int = CallOfLayerConfig.DefaultImpls.getPriority(this)
}
