package com.bytedance.i18n.ugc.entrance.impl

import android.os.Bundle
import com.bytedance.i18n.ugc.bean.UgcMusicProvider
import com.bytedance.i18n.ugc.publish.PublishDataKeys
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.ss.android.article.ugc.bean.UgcMediasBean
import com.ss.android.article.ugc.bean.extension.putParam

/**
 * Turns the medias handed to the entrance into the publish page's bundle: each media as an
 * effect media item (no effects yet) and, when the edit result carries one, its music.
 */
object MediasBundleConverter {
    @JvmStatic
    fun toBundle(medias: UgcMediasBean): Bundle = Bundle().apply {
        putParcelableArrayList(
            PublishDataKeys.getEffectMediaItemsKey().name,
            ArrayList(medias.medias.map { EffectMediaItem(it) })
        )
        putParam(PublishDataKeys.getMusicKey(), (medias.editResult as? UgcMusicProvider)?.music)
    }
}
