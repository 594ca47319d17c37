/*
 * Fills the expanded media layout and builds it only when the provider yields a bitmap, otherwise
 * returning null. With a non-empty title, the title is shown and the description is capped at one
 * line. Without one, the title view is hidden and the description may take two lines. Null text
 * becomes an empty string.
 */
package com.ss.android.application.app.notify.layout

import android.content.Context
import android.widget.RemoteViews
import com.bytedance.i18n.business.framework.push.notification.image.loader.BitmapProvider
import com.ss.android.application.app.notify.model.NotificationMessage
import id.co.quavinia.R

class TitleDescriptionView(context: Context,
                           model: NotificationMessage,
                           bitmapProvider: BitmapProvider?) : MediaNotificationView(context, model, bitmapProvider) {
    override fun buildRemoteViews(): RemoteViews? {
        // The bitmap is fetched here and again inside super.buildRemoteViews, so the provider is
        // asked twice per successful build.
        if (bitmapProvider?.getBitmap(
                model
            ) != null) {
            return super.buildRemoteViews()
        }

        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.zc
    }

    override fun tintForVendorDevices() {
        val title = model.title
        if (!title.isNullOrEmpty()) {
            getOrCreateHolder(R.id.title).show()
            getOrCreateTextHolder(R.id.title).setText(title)
            getOrCreateTextHolder(R.id.description).setMaxLines(1)
            getOrCreateTextHolder(R.id.description).setText(model.text?:"")
        } else {
            getOrCreateHolder(R.id.title).hide()
            getOrCreateTextHolder(R.id.description).setText(model.text?:"")
            getOrCreateTextHolder(R.id.description).setMaxLines(2)
        }
    }
}
