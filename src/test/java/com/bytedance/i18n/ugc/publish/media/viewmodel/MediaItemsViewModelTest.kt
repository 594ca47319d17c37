/*
 * Sets MediaItemsViewModel.mediaItems in turn and checks that itemsType follows each list: NULL
 * before any value, SINGLE_VIDEO for one .mp4 file, MV for one item flagged isMv, and IMAGE for
 * two .jpg files.
 */
package com.bytedance.i18n.ugc.publish.media.viewmodel

import com.bytedance.i18n.ugc.bean.MediaItem
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaItemsViewModelTest {
    @Test
    fun itemsTypeFollowsTheSelectedMedia() {
        val viewModel = MediaItemsViewModel()
        assertEquals(MediaItemsType.NULL, viewModel.itemsType)

        // No mime type is given, so between cases only the paths, the count and the isMv flag
        // differ.
        viewModel.mediaItems.value = listOf(EffectMediaItem(MediaItem("/sdcard/DCIM/clip.mp4")))
        assertEquals(MediaItemsType.SINGLE_VIDEO, viewModel.itemsType)

        viewModel.mediaItems.value = listOf(EffectMediaItem(MediaItem("/sdcard/DCIM/mv.mp4", isMv = true)))
        assertEquals(MediaItemsType.MV, viewModel.itemsType)

        viewModel.mediaItems.value = listOf(
            EffectMediaItem(MediaItem("/sdcard/DCIM/a.jpg")),
            EffectMediaItem(MediaItem("/sdcard/DCIM/b.jpg"))
        )
        assertEquals(MediaItemsType.IMAGE, viewModel.itemsType)
    }
}
