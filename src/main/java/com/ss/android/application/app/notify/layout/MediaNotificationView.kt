/*
 * Builds the shared part of an image or video notification on a RemoteViews. It asks the optional
 * provider for a bitmap and shows or hides the image container. It shows or hides the play icon by
 * the model's video flag, then calls the subclass hook that fills the text views. Last, it sets
 * the app icon and a time label. Subclasses supply the layout id and that text hook, which runs
 * after the image steps and before the time is set.
 */
package com.ss.android.application.app.notify.layout

import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews
import com.bytedance.i18n.business.framework.push.notification.image.loader.BitmapProvider
import com.ss.android.application.app.notify.model.NotificationMessage
import com.ss.android.application.app.notify.view.RemoteViewsNotificationHolder
import id.co.quavinia.R
import java.text.SimpleDateFormat
import java.util.Date

/**
 * This is designed for media notification (image and video)
 */
abstract class MediaNotificationView(
    context: Context,
    model: NotificationMessage,
    bitmapProvider: BitmapProvider?
) : RemoteViewsNotificationHolder(context, model, bitmapProvider) {

    // fills the title and description views
    abstract fun tintForVendorDevices()


    /**
     * Formats the current clock time as 24-hour hours and minutes, for example 09:05; any
     * exception gives an empty string, so the label is still set.
     */
    private fun formatTime(): String {
        return try {
            SimpleDateFormat("HH:mm").format(Date())
        } catch (e: Exception) {
            ""
        }
    }

    override fun buildRemoteViews(): RemoteViews? {
        // A null provider and a provider that returns null both lead to the hide branch.
        val bitmap: Bitmap? = bitmapProvider?.getBitmap(
            model
        )
        if (bitmap != null) {
            getOrCreateImageHolder(R.id.image).setImageBitmap(bitmap)
            getOrCreateHolder(R.id.imageContainer).show()
        } else {
            getOrCreateHolder(R.id.imageContainer).hide()
        }


        if (model.isVideo) {
            getOrCreateImageHolder(R.id.videoPlayIcon).setImageResource(R.drawable.ab5)
            getOrCreateHolder(R.id.videoPlayIcon).show()
        } else {
            getOrCreateHolder(R.id.videoPlayIcon).hide()
        }

        tintForVendorDevices()

        getOrCreateImageHolder(R.id.appIcon).setImageResource(R.drawable.icon)
        // The label is set raw, so it skips the HTML parsing that setText applies.
        getOrCreateTextHolder(R.id.time).setRawText("Helo \u00b7 " + formatTime())

        return remoteViews
    }

}
