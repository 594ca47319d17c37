package com.ss.android.article.pagenewark.boot.module

import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.extensions.config.LayerConfigManager
import com.bytedance.lego.init.model.InitTask
import com.ss.android.framework.AppInit

/**
 * Starts the popup layer queue in the main process, with the layer configs as its strategy,
 * before any page can ask for a layer.
 */
class LayerManagerInitAction : InitTask() {
    override fun run() {
        ApplicationHolder.init(AppInit.sApplication, LayerConfigManager)
    }
}
