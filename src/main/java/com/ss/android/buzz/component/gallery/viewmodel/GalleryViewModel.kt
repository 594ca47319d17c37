package com.ss.android.buzz.component.gallery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The profile gallery page's shared state: a tapped album cell asks galleryInitConfig to go to it,
 * and the page, observing itemClickEvent, opens the viewer at that cell's key.
 */
class GalleryViewModel : ViewModel() {
    val itemClickEvent = MutableLiveData<String>()

    val galleryInitConfig = GalleryInitConfig()

    inner class GalleryInitConfig {
        fun gotoCell(uniqueKey: String) {
            itemClickEvent.value = uniqueKey
        }
    }
}
