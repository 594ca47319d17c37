package com.ss.android.buzz.helolayer

import com.bytedance.i18n.calloflayer.extensions.config.LayerConfigManager

/**
 * The layer start-up task's cancel (HeloLayerInitializer): the layer manager stops and lets go of
 * the views it held back for the config.
 */
class MediaOpenGalleryBridge : Runnable {
    override fun run() {
        LayerConfigManager.stop()
    }
}
