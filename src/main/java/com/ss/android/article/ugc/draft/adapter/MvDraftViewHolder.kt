/*
 * Renders a template draft row with a rich-text title and an optional rounded cover image. Content
 * is drawn only when the item's draftParams is UgcPublishTemplateParams. The cover comes from the
 * first effect media item, and the image view is hidden when no usable path exists.
 */
package com.ss.android.article.ugc.draft.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.publish.params.UgcPublishTemplateParams
import com.ss.android.article.ugc.draft.params.MvDraftItem
import com.ss.android.article.ugc.draft.view.RichTextView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R

/**
 * 模版草稿ViewHolder
 */
internal class MvDraftViewHolder(inflater: LayoutInflater, parent: ViewGroup)
    : RecyclerView.ViewHolder(inflater.inflate(R.layout.pp, parent, false)) {

    /**
     * Both views are looked up once per holder and reused across binds.
     */
    private val titleText: RichTextView = itemView.requireViewById(R.id.tv_draft_mv)
    private val ivImage: SSImageView = itemView.requireViewById(R.id.iv_draft_mv_cover)

    /**
     * When draftParams is not UgcPublishTemplateParams, nothing is set and the views keep their
     * earlier state.
     */
    fun bind(item: MvDraftItem) {
        (item.draftParams as? UgcPublishTemplateParams)?.let { templateParams ->
            titleText.setRichText(templateParams.title)
            // Cover: thumbnail first, then the media path, skipping empty values
            val coverUrl = templateParams.effectMediaItems
                        .firstOrNull()
                        ?.mediaItem
                        ?.let {
                            // For example, an empty thumbnailPath with a non-empty path yields
                            // path, and two empty values yield null.
                            if (!it.thumbnailPath.isNullOrEmpty()) {
                                return@let it.thumbnailPath
                            } else if (!it.path.isNullOrEmpty()) {
                                return@let it.path
                            } else {
                                return@let null
                            }
                        }
            // Null also results when effectMediaItems is empty, because firstOrNull gives null.
            if (coverUrl != null) {
                ivImage.visibility = View.VISIBLE
                // The 8dp corner radius is converted to pixels for the current screen density.
                ivImage.roundedCorners(DimenUtils.dpToPx(8))
                        .placeHolder(R.drawable.aow)
                        .load(coverUrl)
            } else {
                // GONE rather than INVISIBLE, so the row collapses and no space is left for a
                // cover.
                ivImage.visibility = View.GONE
            }
        }

    }
}
