/*
 * Fetches an image over the Cornet/Retrofit stack and processes successful responses before Glide
 * decodes them. The crop location header is stored under the image list's crop key. The whole body
 * is then read into memory, decrypted when the image list carries a key, and returned as a byte
 * stream. Any other response goes to the parent's handling.
 */
package com.ss.android.framework.imageloader.glideloader.fetch

import com.bumptech.glide.load.Options
import com.bytedance.cornet.fetch.CornetUrl
import com.bytedance.cornet.fetch.CornetStreamFetcher
import com.bytedance.retrofit2.body.ResponseBody
import com.bytedance.retrofit2.Response
import com.ss.android.framework.imageloader.base.BaseImageLoader
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import com.ss.android.framework.imageloader.base.db.CropLocationInfo
import com.ss.android.framework.imageloader.base.db.CropLocationStore
import com.ss.android.framework.imageloader.glideloader.crypto.ImageDecryptor
import com.bytedance.i18n.service.ServiceFactory
import java.io.ByteArrayInputStream
import java.io.InputStream

class RetrofitUrlFetcher(url: CornetUrl, options: Options, val mImageUrlList: ImageUrlList) : CornetStreamFetcher(url, options) {
    override fun processResponse(response: Response<ResponseBody>?): InputStream {
        if (response?.isSuccessful == true) {
            response.raw()?.let {
                // Store the crop location sent by the server for this image.
                try {
                    // The crop key must be a String and the header must be present, otherwise
                    // nothing is stored; a header that CropLocationInfo.from cannot turn into an
                    // entry is also skipped.
                    val cropKey = mImageUrlList.cropLoc as? String
                    val loc = it.header("x-crop-loc")?.value
                    if (loc != null && cropKey != null) {
                        CropLocationInfo.from(cropKey, loc)?.let { info ->
                            ServiceFactory.getService(CropLocationStore::class.java).put(info)
                        }
                    }
                } catch (e: Exception) {
                    // Failures here are reported but do not stop the image body from being read.
                    BaseImageLoader.exceptionCallback?.onException(e)
                }
                response.body()?.let {
                    // use closes the body stream once it is fully read; decryption works on the
                    // complete byte array.
                    val bytes = it.`in`().use { body -> body.readBytes() }.let {
                        val decryptKey = mImageUrlList.decryptKey
                        if (decryptKey.isNullOrEmpty()) it
                        else ImageDecryptor.decrypt(it, decryptKey)
                    }
                    return ByteArrayInputStream(bytes)
                }
            }
        }
        return super.processResponse(response)
    }
}
