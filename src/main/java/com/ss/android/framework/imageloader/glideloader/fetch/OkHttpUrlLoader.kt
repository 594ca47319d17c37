/*
 * Glide model loader that maps an ImageUrlList to an OkHttpUrlFetcher using the Call.Factory it
 * was built with. Its factory passes the same client to every loader it builds.
 */
package com.ss.android.framework.imageloader.glideloader.fetch

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import com.bytedance.cornet.fetch.CornetUrl
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import okhttp3.Call
import java.io.InputStream

class OkHttpUrlLoader(val mClient: Call.Factory) : ModelLoader<ImageUrlList, InputStream> {
    override fun buildLoadData(imageUrlList: ImageUrlList, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        // Null and empty URLs are dropped before wrapping, so a list of "" and "a" yields one
        // GlideUrl.
        val urlStrings = imageUrlList.urls.filter { it.isNullOrEmpty().not() }
        val realUrlList = urlStrings.map { GlideUrl(it) }
        return ModelLoader.LoadData(toCacheKey(imageUrlList), OkHttpUrlFetcher(mClient, CornetUrl(realUrlList), options, imageUrlList))
    }

    private fun toCacheKey(imageUrlList: ImageUrlList): Key {
        // Cache identity follows ImageUrlList's equals and hashCode.
        return ObjectKey(imageUrlList)
    }

    override fun handles(imageUrlList: ImageUrlList): Boolean {
        return imageUrlList.urls.isNotEmpty()
    }


    class OkHttpUrlLoaderFactory(val mClient: Call.Factory) : ModelLoaderFactory<ImageUrlList, InputStream> {
        /**
         * The shared client is not closed here.
         */
        override fun teardown() {

        }

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ImageUrlList, InputStream> {
            return OkHttpUrlLoader(mClient)
        }

    }

}
