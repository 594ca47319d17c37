/*
 * Passes Glide the stream that the ImageRequest2 opens, on the calling thread, and labels it
 * remote data; the stream is not kept, so cleanup and cancel have nothing to close or stop.
 */
package com.ss.android.framework.imageloader.glideloader.datafetcher.header

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.ss.android.framework.imageloader.base.request.ImageRequest2
import java.io.InputStream

class HeaderPreloadFetcher(
        private val headerPreloadInputStream: ImageRequest2
) : DataFetcher<InputStream> {

    companion object {
        var TAG = "OkHttpUrlFetcher"
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        // openStream() runs before onDataReady, so anything it throws propagates out of loadData
        // rather than reaching onLoadFailed.
        callback.onDataReady(headerPreloadInputStream.openStream())
    }

    override fun cleanup() {
        // do nothing
    }

    override fun cancel() {
        // do nothing
    }
}
