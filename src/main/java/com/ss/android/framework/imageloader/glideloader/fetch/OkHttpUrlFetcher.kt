/*
 * OkHttp counterpart of the Retrofit fetcher. On a successful response it stores the server's crop
 * location under the image list's crop key, reads the whole body into memory, decrypts it when the
 * list carries a key and returns it as a byte stream. A null or unsuccessful response, or a
 * missing body, falls through to the parent's handling.
 */
package com.ss.android.framework.imageloader.glideloader.fetch

import com.bumptech.glide.integration.okhttp3.a_2
import com.bumptech.glide.load.Options
import com.bytedance.cornet.fetch.CornetUrl
import com.ss.android.framework.imageloader.base.BaseImageLoader
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import com.ss.android.framework.imageloader.base.db.CropLocationInfo
import com.ss.android.framework.imageloader.base.db.CropLocationStore
import com.ss.android.framework.imageloader.glideloader.crypto.ImageDecryptor
import com.bytedance.i18n.service.ServiceFactory
import okhttp3.Call
import okhttp3.Response
import java.io.ByteArrayInputStream
import java.io.InputStream

class OkHttpUrlFetcher(mClient: Call.Factory, url: CornetUrl, options: Options, val mImageUrlList: ImageUrlList) :
        a_2(mClient, url, options) {
    override fun processResponse(response: Response?, contentLength: Long): InputStream {
        if (response != null && response.isSuccessful) {
            // Store the crop location sent by the server for this image.
            try {
                // Both a String crop key and the header are required; entries that
                // CropLocationInfo.from rejects are skipped.
                val key = (mImageUrlList.cropLoc as? String)
                val cropLoc = response.header("x-crop-loc")
                if (cropLoc != null && key != null) {
                    CropLocationInfo.from(key, cropLoc)?.let {
                        ServiceFactory.getService(CropLocationStore::class.java).put(it)
                    }
                }
            } catch (e: Exception) {
                // The error is only reported; the body is still read and returned.
                BaseImageLoader.exceptionCallback?.onException(e)
            }
            response.body()?.let {
                // bytes() loads the entire body, which decryption needs in full.
                val bytes = it.bytes().let {
                    val decryptKey = mImageUrlList.decryptKey
                    if (decryptKey.isNullOrEmpty()) it
                    else ImageDecryptor.decrypt(it, decryptKey)
                }
                return ByteArrayInputStream(bytes)
            }
        }
        return super.processResponse(response, contentLength)
    }
}
