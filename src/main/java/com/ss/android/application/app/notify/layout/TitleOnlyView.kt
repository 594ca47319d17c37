/*
 * Fills the compact media layout: the title view shows the model title, or is hidden when it is
 * null or empty, and the description always gets the model text, empty when null. It keeps the
 * inherited build, so unlike TitleDescriptionView it renders without a bitmap.
 */
package com.ss.android.application.app.notify.layout

import android.content.Context
import com.bytedance.i18n.business.framework.push.notification.image.loader.BitmapProvider
import com.ss.android.application.app.notify.model.NotificationMessage
import id.co.quavinia.R

class TitleOnlyView(context: Context,
                    model: NotificationMessage,
                    bitmapProvider: BitmapProvider?) : MediaNotificationView(context, model, bitmapProvider) {

    override fun getLayoutId(): Int {
        return R.layout.zd
    }

    override fun tintForVendorDevices() {
        val title = model.title
        if (!title.isNullOrEmpty()) {
            getOrCreateHolder(R.id.title).show()
            getOrCreateTextHolder(R.id.title).setText(title)
        } else {
            getOrCreateHolder(R.id.title).hide()
        }
        getOrCreateTextHolder(R.id.description).setText(model.text?:"")
    }
}
