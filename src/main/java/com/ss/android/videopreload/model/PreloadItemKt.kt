/*
 * True only when the item is neither running nor finished and its priority equals the given one.
 */
package com.ss.android.videopreload.model

fun PreloadItem.enablePreload(priority: Int) =
    status != PreloadStatus.RUNNING && status != PreloadStatus.FINISHED && this.priority == priority
