/*
 * On a Diwali event, queues the splash dialog's layer item only while the app is in the
 * foreground, sending a try-show event first. Otherwise it sends a show-fail event with reason
 * "app is bg".
 */
package com.ss.android.buzz.ug.diwali

import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.event.send
import com.ss.android.buzz.ug.event.UgEvents
import com.ss.android.framework.page.StateNotifier as Background

@ServiceBinding(value = DiwaliListener::class)
internal class SplashTrigger: DiwaliListener {
    override fun onDiwaliEvent() {
        val background = Background.getInstance()
        if (!background.isBackground) {
            val dialog = DiwaliSplashDialog()
            UgEvents.DiwaliSplashTryShow().send()
            ApplicationHolder.show(dialog.layerItem)
        } else {
            UgEvents.DiwaliSplashShowFail("app is bg").send()
        }
    }
}
