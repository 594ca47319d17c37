/*
 * Appends media items delivered in a new intent's arguments to the view model's list. Items whose
 * width or height is zero get their size read from the file on a background thread first.
 */
package com.bytedance.i18n.ugc.publish.media.ui

import android.os.Bundle
import com.bytedance.i18n.ugc.publish.PublishDataKeys
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.ss.android.article.ugc.bean.bundle.BundleExtras
import com.ss.android.article.ugc.quicksend.utils.QuickSendUtils
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.withContext

internal suspend fun UgcEditMediaSectionFragment.handleNewIntentItems(arguments: Bundle) {
    // If the arguments hold no list under the effect media items key, nothing changes.
    val newEffectMediaItems = BundleExtras.getList(
            arguments,
            PublishDataKeys.getEffectMediaItemsKey(),
            false
        ) as ArrayList<*>? ?: return
    // Elements that are not EffectMediaItem are silently dropped before mapping.
    val needUpdateSize = newEffectMediaItems.filterIsInstance<EffectMediaItem>().map { effectMediaItem ->
        val mediaItem = effectMediaItem.mediaItem
        // Either dimension being zero counts as unknown size; a 0x720 item is measured again.
        if (mediaItem.width == 0 || mediaItem.height == 0) {
            val imageSize = withContext(ThreadPools.backgroundContext()) {
                QuickSendUtils.getImageSize(mediaItem.path)
            } ?: return@map effectMediaItem
            val imageWidth = imageSize.first
            val imageHeight = imageSize.second
            return@map effectMediaItem.copy(mediaItem = mediaItem.copy(
                width = imageWidth,
                height = imageHeight
            ))
        }
        return@map effectMediaItem
    }
    // concat new items to prior items
    if (needUpdateSize.isNotEmpty()) {
        this.viewModel.mediaItemsLiveData.let {
            // A null current value is treated as empty, so new items become the whole list.
            it.value = (it.value ?: emptyList()) + needUpdateSize
        }
    }
}
