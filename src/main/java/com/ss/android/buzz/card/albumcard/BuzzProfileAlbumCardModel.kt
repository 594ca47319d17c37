/*
 * A feed card for one profile album cell that holds its AlbumCardModel in a keyed data section.
 * Attach, detach and recycle are forwarded to the root view as show, hide and reset, but only when
 * that view implements VisibilityListener. onBind hands the section's model, the event helper and
 * any lifecycle owner to the root view if it is a BuzzProfileAlbumCardView.
 */
package com.ss.android.buzz.card.albumcard

import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection.DataProvider
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.albumcard.model.AlbumCardModel
import com.ss.android.buzz.card.albumcard.view.BuzzProfileAlbumCardView
import com.ss.android.buzz.util.VisibilityListener
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

class BuzzProfileAlbumCardModel(
    private val option: ProfileAlbumOption,
    private val eventParamHelper: EventParamHelper,
    private val batchCache: androidx.collection.LongSparseArray<ArticleModel>
) : JigsawCard() {

    init {

        layoutId = R.layout.jf
    }

    val section: DataProvider<AlbumCardModel> = AlbumCardSection()

    inner class AlbumCardSection : DataProvider<AlbumCardModel>() {

        override fun getDataType(): Class<AlbumCardModel> = AlbumCardModel::class.java

        override fun getKey(): String = modelKey
    }

    companion object {

        /**
         * Lives in the companion, so every album section reports the same key, and only this class
         * can reassign it.
         */
        var modelKey: String = "buzz_profile_album_card_model"
            private set
    }

    override fun onAttach() {
        super.onAttach()
        ((rootView as? VisibilityListener))?.onShow()
    }

    override fun onDetach() {
        super.onDetach()
        ((rootView as? VisibilityListener))?.onHide()
    }

    override fun onRecycle() {
        super.onRecycle()
        ((rootView as? VisibilityListener))?.reset()
    }

    override fun onBind(payload: Any?) {
        super.onBind(payload)
        val model = section.value
        (rootView as? BuzzProfileAlbumCardView)?.bind(
            model, eventParamHelper, lifecycleOwnerOrNull
        )
    }
}
