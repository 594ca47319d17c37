/*
 * Base for one notification layout, backed by a single RemoteViews built from the subclass's
 * layout id under the app package name. Per-view holders are cached by view id, so repeated
 * lookups of an id share one holder that writes into the same RemoteViews. applyVendorTweaks sets
 * the root background color, and only on devices whose manufacturer string contains Meizu or OPPO.
 */
package com.ss.android.application.app.notify.view

import android.content.Context
import android.os.Build
import android.widget.RemoteViews
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.business.framework.push.service.image.bitmap.BitmapProvider
import com.ss.android.application.app.notify.model.NotificationMessage
import com.ss.android.application.app.notify.view2.RemoteImageHolder
import com.ss.android.application.app.notify.view2.RemoteTextHolder
import com.ss.android.application.app.notify.view2.RemoteViewHolder
import id.co.quavinia.R

abstract class RemoteViewsNotificationHolder(
        val context: Context,
        val model: NotificationMessage,
        val bitmapProvider: BitmapProvider?) : NotificationLayoutHolder {
    private val holders: MutableMap<Int, RemoteViewHolder> = LinkedHashMap()

    /**
     * getLayoutId is called from this initializer, which runs before any subclass constructor
     * body, so it cannot depend on subclass state.
     */
    private val layoutViews = RemoteViews(packageName, getLayoutId())

    override fun getRemoteViews(): RemoteViews {
        return layoutViews
    }

    fun applyVendorTweaks() {
        tintForVendorDevices()
    }

    val packageName: String
        get() = ArticleBaseBuildConfig.PKG_NAME

    abstract fun getLayoutId(): Int

    private fun tintForVendorDevices() {
        if (Build.MANUFACTURER.contains("Meizu") || Build.MANUFACTURER.contains("OPPO")) {
            val backgroundColor: Int = context.resources.getColor(R.color.x9)
            getOrCreateHolder(R.id.root).setBackgroundColor(backgroundColor)
        }
    }

    /**
     * Returns whatever holder is cached for the id, even one created as a text or image holder.
     */
    fun getOrCreateHolder(id: Int): RemoteViewHolder  {
        var holder = holders.get(id)
        if (holder == null) {
            holder = RemoteViewHolder(id, layoutViews)
            holders.set(id, holder)
        }
        return holder
    }

    /**
     * If the id is cached with a holder of another type, a new text holder replaces it in the map
     * and the old holder is dropped.
     */
    fun getOrCreateTextHolder(id: Int): RemoteTextHolder {
        var result = holders.get(id)
        var holder = result as? RemoteTextHolder ?: RemoteTextHolder(id, layoutViews)
        holder.let {
            holders[id] = it
        }
        return holder
    }

    /**
     * Same as the text version: a cached holder of another type is replaced by a new image holder.
     */
    fun getOrCreateImageHolder(id: Int): RemoteImageHolder {
        var result = holders.get(id)
        var holder = result as? RemoteImageHolder ?: RemoteImageHolder(id, layoutViews)
        holder.let {
            holders[id] = it
        }
        return holder
    }
}
