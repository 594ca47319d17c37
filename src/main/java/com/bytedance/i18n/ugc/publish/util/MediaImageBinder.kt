/*
 * Loads a media item's preview into an SSImageView: local files go through loadUrl with their file
 * path, remote ones through AppImageLoader with the item's source, for videos and images alike.
 */
@file:JvmName("MediaImageBinder")

package com.bytedance.i18n.ugc.publish.util

import com.bytedance.i18n.ugc.bean.MediaItem
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.uilib.base.SSImageView

fun SSImageView.loadModel(mediaItem: MediaItem) {
    if (mediaItem.isVideo) {
        if (mediaItem.isLocalFile) {
            loadUrl(mediaItem.filePath)
        } else {
            AppImageLoader.loadImage(this, mediaItem.source)
        }
    } else {
        if (mediaItem.isLocalFile) {
            loadUrl(mediaItem.filePath)
        } else {
            AppImageLoader.loadImage(this, mediaItem.source)
        }
    }
}
