/*
 * Serves the ContextHolder binding, and so MediaOpenGalleryBridge, with AppInit's context, read on
 * each call.
 */
package com.ss.android.utils.context

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.framework.AppInit

@ServiceBinding(ContextHolder::class)
class ContextHolderImpl : ContextHolder {
    override fun getContext(): Context = AppInit.appContext
}
