/*
 * Binds this class as a LoaderProvider. On register it builds the Glide loader, which also runs
 * Glide.init and model-loader registration, and stores it in ImageLoader.loaders under
 * AvailableLoader.GLIDE.value.
 */
package com.ss.android.framework.imageloader.glideloader

import com.ss.android.framework.imageloader.base.AvailableLoader
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.imageloader.base.ImageLoaderOption
import com.ss.android.framework.imageloader.base.LoaderProvider
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(LoaderProvider::class)
class GlideLoaderProvider:LoaderProvider {
    override fun register(imageLoaderOption: ImageLoaderOption) {
        val baseImageLoader = GlideImageLoaderBuilder(imageLoaderOption).build()
        ImageLoader.loaders.put(AvailableLoader.GLIDE.value,
            baseImageLoader
        )
    }
}
