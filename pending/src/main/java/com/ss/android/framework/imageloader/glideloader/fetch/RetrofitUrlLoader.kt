/*
 * Glide model loader that turns an ImageUrlList into a stream fetch through RetrofitUrlFetcher;
 * its factory creates a new loader on each build.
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
import java.io.InputStream

class RetrofitUrlLoader : ModelLoader<ImageUrlList, InputStream> {
    override fun buildLoadData(imageUrlList: ImageUrlList, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        // Null and empty entries are dropped so only real addresses reach CornetUrl, so a list of
        // "", "a" and null yields one GlideUrl.
        val urlStrings = imageUrlList.urls.filter { it.isNullOrEmpty().not() }
        val realUrlList = urlStrings.map { GlideUrl(it) }
        return ModelLoader.LoadData(toCacheKey(imageUrlList), RetrofitUrlFetcher(CornetUrl(realUrlList), options, imageUrlList))
    }

    private fun toCacheKey(imageUrlList: ImageUrlList) :Key {
        // ObjectKey compares by the list's equals and hashCode, so equal ImageUrlList values share
        // cached results.
        return ObjectKey(imageUrlList)
    }

    override fun handles(imageUrlList: ImageUrlList): Boolean {
        return !imageUrlList.urls.isEmpty()
    }


    class RetrofitUrlLoaderFactory : ModelLoaderFactory<ImageUrlList, InputStream> {
        /**
         * The loader holds no resources, so there is nothing to release.
         */
        override fun teardown() {

        }

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ImageUrlList, InputStream> {
            return RetrofitUrlLoader()
        }

    }

}
