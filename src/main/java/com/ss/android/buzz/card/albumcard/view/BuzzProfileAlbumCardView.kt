/*
 * A square grid cell that shows one album item's picture, with gif and video badges. bind fills
 * the caller's EventParamHelper with the item's stats fields, loads the picture with a placeholder
 * and sets the badges. It also installs a click listener that sends GroupClick with that same
 * helper and then asks the host fragment's GalleryViewModel to jump to this cell. bind must
 * therefore run before a click for the event to carry this item's fields.
 */
package com.ss.android.buzz.card.albumcard.view

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.card.albumcard.model.AlbumCardModel
import com.ss.android.buzz.component.gallery.viewmodel.GalleryViewModel
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.util.ImageDrawableHelper
import com.ss.android.buzz.util.VisibilityListener
import com.ss.android.framework.statistic.asyncevent.sendEventInContext
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.setViewVisible
import id.co.quavinia.R

/**
 * Square grid cell for a profile album item. Show, hide and reset are forwarded to the picture
 * that bind loads.
 */
class BuzzProfileAlbumCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SquareImpressionFrameLayout(context, attrs, defStyleAttr),
    VisibilityListener {

    init {
        // Attaches the layout to this view; image, gif_icon and video_icon must exist in it, and
        // requireViewById throws if image is missing.
        inflate(context, R.layout.uj, this)
    }

    override fun reset() {
        requireViewById<SSImageView>(R.id.image).let { imageView ->
            imageView.reset()
        }
    }

    override fun onShow() {
        requireViewById<SSImageView>(R.id.image).let { imageView ->
            imageView.resumeLoad()
        }
    }

    override fun onHide() {
        requireViewById<SSImageView>(R.id.image).let { imageView ->
            imageView.pauseLoad()
        }
    }

    /**
     * Uses the same keys as AlbumCardModel.getImpressionExtras, but article_class is passed as-is
     * here while the impression extras lowercase it.
     */
    private fun reportEventParams(model: AlbumCardModel, eventParamHelper: EventParamHelper) {
        eventParamHelper.apply {
            put("group_id", model.groupId)
            put("item_id", model.itemId)
            put("item_id", model.itemId)
            put("is_repost_article_class", false)
            putString("article_class", model.articleClass)
            putString("root_article_class", model.articleClass)
            put("root_gid", model.groupId)
            put("repost_level", 0)
            if (model.imprId.toLongOrNull() != AlbumCardModel.NOT_TRANSFORM_ARTICLE_TYPE) {
                putString("impr_id", model.imprId)
            }
            putString("log_pb", model.logPb)
            put("media_id", model.mediaId ?: 0L)
            putString("media_name", model.mediaName)
            putString("author_id", model.author?.run {
                userId.toString()
            })
        }
    }

    /**
     * Does nothing when the owner is null or not a Fragment; the view model is scoped to that
     * fragment, so the gallery sharing that scope receives the cell key.
     */
    private fun openGallery(model: AlbumCardModel, lifecycleOwner: LifecycleOwner?) {
        val fragment = (lifecycleOwner as? Fragment) ?: return
        ViewModelProvider(fragment).get(GalleryViewModel::class.java).galleryInitConfig
            .gotoCell(model.uniqueKey())
    }

    fun bind(
        model: AlbumCardModel, eventParamHelper: EventParamHelper, lifecycleOwner: LifecycleOwner?
    ) {
        reportEventParams(model, eventParamHelper)

        // The setting is read on each bind and written onto the model's image before loading, so
        // the loader sees the current value.
        val loadThumbnail = BuzzSettings.profileGalleryFeedLoadThumbnail.value
        model.image.openThumbnail = loadThumbnail
        // The placeholder key joins groupId and id, which init sets equal, so groupId 42 gives
        // "42_42" unless id was changed later.
        AppImageLoader.loadImage(
            requireViewById<SSImageView>(R.id.image).placeholder(
                ImageDrawableHelper.getImageDrawable(
                    "${model.groupId}_${model.id}", model.image
                )
            ), model.image
        )

        findViewById<SSImageView>(R.id.gif_icon).let {
            setViewVisible(it, model.image.isGifType())
        }

        findViewById<SSImageView>(R.id.video_icon).let {
            setViewVisible(it, model.video != null)
        }

        // Each bind replaces the listener, so a recycled view only reacts with its latest model
        // and helper.
        setOnClickListener {
            context.sendEventInContext(BuzzEvents.GroupClick(eventParamHelper))
            openGallery(model, lifecycleOwner)
        }
    }
}
