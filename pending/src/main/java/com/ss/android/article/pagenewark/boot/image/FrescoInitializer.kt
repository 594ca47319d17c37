package com.ss.android.article.pagenewark.boot.image

import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.facebook.imagepipeline.c.i
import com.facebook.imagepipeline.c.l
import com.facebook.imagepipeline.h.d
import com.facebook.imagepipeline.h.f
import com.facebook.imagepipeline.memory.aa
import com.facebook.imagepipeline.memory.z
import com.ss.android.app.AppSettings
import com.ss.android.e.ActionCallback
import com.ss.android.framework.statistic.ErrorReporter

/**
 * 初始化fresco 
 */
@ServiceBinding(value = ActionCallback::class)
class FrescoInitializer : ActionCallback {
    /**
     * Synchronized so that concurrent callers cannot interleave the guard check with the final c.a
     * call. When the guard is true the method returns with no changes.
     */
    @Synchronized
    override fun onComplete() {
        if (com.facebook.drawee.a.a.c.d()) {
            return
        }

        val listeners = HashSet<d>()
        listeners.add(f())
        l.a(false)
        val bitmapMemoryCacheParamsSupplier = z.n().a()
        val bitmapCacheSupplier = aa(bitmapMemoryCacheParamsSupplier)
        val mContext = ServiceFactory.getService(AppSettings::class.java).getApplication()
        val builder = i.a(mContext)
                .a(com.facebook.net.b_2())
                .a(listeners)
                .a()
                .a(false)
                .a()
                .a(
                        true, 0, Integer.MAX_VALUE, true
                )
                .b(1)
                .a(1)
                .a(true)
                .a(bitmapCacheSupplier)
                .a(
                        com.facebook.imagepipeline.decoder.c.c().a(com.facebook.imageformat.c.c, com.facebook.imageformat.b_2(), com.facebook.animated.a.a_2())
                                .a()
                )

        builder.a().b(true)
        com.facebook.imagepipeline.common.b_2.a(com.facebook.imagepipeline.common.b_2.b)

        // The loader is installed only when this check is false. An exception is reported and does
        // not stop the c.a call below.
        if (!com.facebook.soloader.a.a_2.a()) {
            try {
                com.facebook.soloader.a.a_2.a(SoLoaderLibraryLoader(mContext))
            } catch (e: Exception) {
                ErrorReporter.report(e)
            }
        }
        com.facebook.drawee.a.a.c.a(mContext, builder.b(), null, false)

    }
}
