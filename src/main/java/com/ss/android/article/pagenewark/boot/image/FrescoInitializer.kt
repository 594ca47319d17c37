package com.ss.android.article.pagenewark.boot.image

import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.facebook.imagepipeline.listener.RequestListener
import com.facebook.imagepipeline.listener.RequestLoggingListener
import com.facebook.imagepipeline.memory.PoolConfig
import com.facebook.imagepipeline.memory.PoolFactory
import com.facebook.soloader.SoLoader
import com.ss.android.app.IAppContextProvider
import com.ss.android.e.ActionCallback
import com.ss.android.framework.statistic.ErrorReporter
import okhttp3.OkHttpClient

/**
 * 初始化fresco 
 */
@ServiceBinding(value = ActionCallback::class)
class FrescoInitializer : ActionCallback {
    /**
     * Synchronized so that concurrent callers cannot interleave the guard check with the final
     * Fresco.initialize call. When the guard is true the method returns with no changes.
     */
    @Synchronized
    override fun onComplete() {
        if (Fresco.hasBeenInitialized()) {
            return
        }

        val listeners = HashSet<RequestListener>()
        listeners.add(RequestLoggingListener())
        val bitmapMemoryCacheParamsSupplier = PoolConfig.newBuilder().build()
        val bitmapCacheSupplier = PoolFactory(bitmapMemoryCacheParamsSupplier)
        val mContext = ServiceFactory.getService(IAppContextProvider::class.java).application
        val builder = ImagePipelineConfig.newBuilder(mContext)
                .setNetworkFetcher(OkHttpNetworkFetcher(OkHttpClient()))
                .setRequestListeners(listeners)
                .experiment()
                .setWebpSupportEnabled(false)
                .experiment()
                .setBitmapPrepareToDraw(
                        true, 0, Integer.MAX_VALUE, true
                )
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .setDownsampleEnabled(true)
                .setPoolFactory(bitmapCacheSupplier)
        // GIFs decode through Fresco's own decoders: the maker's GIF decoding capability
        // (animated-gif-lite) is not served for Fresco 2.0.0.

        builder.experiment().setUseDownsampligRatioForResizing(true)
        // Fresco's native code stays unused (the maker's NativeCodeSetup.setUseNativeCode(false)).
        builder.experiment().setNativeCodeDisabled(true)

        // An exception is reported and does not stop the Fresco.initialize call below.
        try {
            SoLoader.setSystemLoadLibraryWrapper(SoLoaderLibraryLoader(mContext))
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
        Fresco.initialize(mContext, builder.build(), null)

    }
}
