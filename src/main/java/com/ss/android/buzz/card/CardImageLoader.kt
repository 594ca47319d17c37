package com.ss.android.buzz.card

import android.content.Context
import android.graphics.drawable.Drawable
import com.bytedance.router.SmartRouter
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.util.withEventParams
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.SSImageView

/**
 * Loads a card's picture at the size the card shows it, with the placeholder while it loads.
 */
object CardImageLoader {
    fun loadImage(context: Context, view: SSImageView, image: BzImage, height: Int, width: Int, placeholder: Drawable) {
        AppImageLoader.loadImage(view.placeholder(placeholder).resize(width, height), image)
    }

    /**
     * Opens the post's detail page.
     */
    fun openDetail(context: Context, helper: EventParamHelper, groupId: Long, itemId: Long) {
        SmartRouter.buildRoute(context, "//topbuzz/buzz/detail")
            .withParam("group_id", groupId)
            .withParam("item_id", itemId)
            .withParam("come_from", helper.getString("article_come_from"))
            .withEventParams(helper)
            .open()
    }
}
