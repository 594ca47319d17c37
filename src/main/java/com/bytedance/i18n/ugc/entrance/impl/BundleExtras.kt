package com.bytedance.i18n.ugc.entrance.impl

import android.os.Bundle
import com.ss.android.article.ugc.bean.UgcMediasBean

/**
 * The entrance's name for [MediasBundleConverter]: the publish page's bundle built from the medias.
 */
object BundleExtras {
    @JvmStatic
    fun buildBundle(medias: UgcMediasBean): Bundle = MediasBundleConverter.toBundle(medias)
}
