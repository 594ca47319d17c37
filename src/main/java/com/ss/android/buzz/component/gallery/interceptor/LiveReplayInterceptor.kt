/*
 * Removes album cards whose article class is "Live Replay" and that have no video URLs from an
 * engine result, then returns the same store it was given.
 */
package com.ss.android.buzz.component.gallery.interceptor

import com.bytedance.i18n.android.jigsaw.engine.JigsawTransformer
import com.bytedance.i18n.android.jigsaw.engine.CardDataStore
import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig
import com.ss.android.buzz.card.albumcard.model.AlbumCardModel

class LiveReplayInterceptor : JigsawTransformer {

    private fun removeLiveReplayCards(engineResult: CardDataStore) {
        // Cards are removed through the iterator while walking it, so the store's list is pruned
        // in place.
        val iterator = engineResult.cardModels.iterator()
        while (iterator.hasNext()) {
            val card = iterator.next()

            if (card is AlbumCardModel) {

                if (card.articleClass == "Live Replay") {
                    // Elvis binds tighter than ==, so a null video, a null URL list and an empty
                    // list all count as 0, and the card is removed.
                    if (card.video?.urlList?.size ?: 0 == 0) {
                        iterator.remove()
                    }
                }
            }

        }
    }

    override fun transform(queryContext: JigsawRequestConfig, key: CoreParamBundle, engineResult: CardDataStore): CardDataStore {
        removeLiveReplayCards(engineResult)
        return engineResult
    }
}
