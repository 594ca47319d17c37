package com.ss.android.framework.imageloader.base.db

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.framework.imageloader.base.ImageLoader

/**
 * Keeps the crop regions the image fetchers are told, by crop key.
 */
interface CropLocationStore {
    fun put(info: CropLocationInfo)

    fun insert(info: CropLocationInfo) = put(info)
}

/**
 * The regions go to the image loader's, which getCropLocationInfo reads.
 */
@ServiceBinding(CropLocationStore::class)
class ImageLoaderCropLocationStore : CropLocationStore {
    override fun put(info: CropLocationInfo) {
        val key = info.key ?: return
        ImageLoader.getInstance().cropLocations[key] = info
    }
}
