/*
 * Registers one view binder per draft item class on a multi-type list adapter and refreshes the
 * list by diffing. Every binder except the placeholder binder gets the same click and long-click
 * listeners. submitItems first replaces the adapter's items, then hands the same list to the diff
 * callback, and only then computes a diff and dispatches it to this adapter.
 */
package com.ss.android.article.ugc.draft.ui

import androidx.recyclerview.widget.DiffUtil
import com.ss.android.article.ugc.draft.adapter.DraftChangeListener
import com.ss.android.article.ugc.draft.adapter.DraftDiffCallback
import com.ss.android.article.ugc.draft.adapter.DraftFilter
import com.ss.android.article.ugc.draft.adapter.DraftItemBinder
import com.ss.android.article.ugc.draft.adapter.MvDraftBinder
import com.ss.android.article.ugc.draft.adapter.PictureDraftBinder
import com.ss.android.article.ugc.draft.adapter.PlaceholderBinder
import com.ss.android.article.ugc.draft.adapter.PoemDraftBinder
import com.ss.android.article.ugc.draft.adapter.RepostDraftBinder
import com.ss.android.article.ugc.draft.adapter.VideoDraftBinder
import com.ss.android.article.ugc.draft.params.ArticleDraftItem
import com.ss.android.article.ugc.draft.params.DefaultDraftParams
import com.ss.android.article.ugc.draft.params.DraftParams
import com.ss.android.article.ugc.draft.params.EffectDraftItem
import com.ss.android.article.ugc.draft.params.MvDraftItem
import com.ss.android.article.ugc.draft.params.PictureDraftItem
import com.ss.android.article.ugc.draft.params.PoemDraftItem
import com.ss.android.article.ugc.draft.params.RepostDraftItem
import me.drakeet.multitype.MultiTypeAdapter

class DraftListAdapter(
    draftItemClickListener: DraftChangeListener,
    draftItemLongClickListener: DraftFilter
) : MultiTypeAdapter() {

    /**
     * All six content binders share the two listeners passed to the constructor, so a click on any
     * draft type reaches the same handlers.
     */
    val poemBinder = PoemDraftBinder(draftItemClickListener, draftItemLongClickListener)
    internal val pictureBinder = PictureDraftBinder(draftItemClickListener, draftItemLongClickListener)
    internal val voteBinder = DraftItemBinder(draftItemClickListener, draftItemLongClickListener)
    val videoBinder = VideoDraftBinder(draftItemClickListener, draftItemLongClickListener)
    val repostBinder = RepostDraftBinder(draftItemClickListener, draftItemLongClickListener)
    internal val templateBinder = MvDraftBinder(draftItemClickListener, draftItemLongClickListener)
    /**
     * The placeholder binder takes no listeners, so the row it draws has no click or long-click
     * handling wired here.
     */
    internal val placeholderBinder = PlaceholderBinder()
    /**
     * One callback instance is reused by every submitItems call.
     */
    val draftListDiffer = DraftDiffCallback()


    /**
     * Each item class maps to exactly one binder, so the class of an item picks its row layout:
     * ArticleDraftItem is drawn by videoBinder, EffectDraftItem by voteBinder and
     * DefaultDraftParams by placeholderBinder.
     */
    init {
        register(PoemDraftItem::class.java, poemBinder)
        register(PictureDraftItem::class.java, pictureBinder)
        register(EffectDraftItem::class.java, voteBinder)
        register(ArticleDraftItem::class.java, videoBinder)
        register(RepostDraftItem::class.java, repostBinder)
        register(MvDraftItem::class.java, templateBinder)
        register(DefaultDraftParams::class.java, placeholderBinder)

    }

    /**
     * The adapter's items are set before the diff is dispatched, so the position updates are
     * applied against the new backing list. The false argument turns off move detection, so a
     * reordered draft shows up as removes and inserts.
     */
    fun submitItems(list: List<DraftParams>) {
        setItems(list)
        draftListDiffer.submitList(list)
        DiffUtil.calculateDiff(draftListDiffer, false).dispatchUpdatesTo(this)
    }
}
