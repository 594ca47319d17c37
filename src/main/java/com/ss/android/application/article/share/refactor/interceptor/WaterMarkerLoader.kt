/*
 * Walks the ServiceFactory instances of the given WaterMarker class and returns the first whose
 * markId equals id, stopping there. No match, or a failed cast of the match, gives null.
 */
package com.ss.android.application.article.share.refactor.interceptor

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.watermark.refactor.ArticleWaterMarkMaterial
import com.ss.android.buzz.watermark.refactor.WaterMarker

/**
 * 查找水印的方法
 */

fun <Material : ArticleWaterMarkMaterial, T : WaterMarker<out Material>> ServiceFactory.loadWaterMarker(
    c: Class<T>,
    id: String
): WaterMarker<in Material>? {
    val markerList = iterator(c)
    var marker: WaterMarker<in Material>? = null
    while (markerList.hasNext()) {
        val item = markerList.next()
        if (item.markId == id) {
            marker = item as? WaterMarker<in Material>
            break
        }
    }
    return marker ?: null
}
