/*
 * Points a ContextWrapper at an application base while reaching through a weak reference to a
 * given context.
 */
package com.bytedance.i18n.business.topic.framework.viewcache

import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.content.res.AssetManager
import android.content.res.Resources
import java.lang.ref.WeakReference

/**
 * 用于弱引用外部 Context，以 ApplicationContext 作为基础 Context
 */
class ViewCacheContextWrapper(context: Context) : ContextWrapper(context.applicationContext) {

    private var contextRef = WeakReference(context)

    /**
     * Repoints the wrapper at a newer context; ViewCacheManager calls this each time it serves a
     * cached view.
     */
    fun setContext(context: Context) {
        contextRef = WeakReference(context)
    }

    override fun getApplicationContext(): Context {
        // Each getter below prefers the weakly held context while it is still reachable and falls
        // back to the application-based base once it has been collected.
        return contextRef.get()?.applicationContext ?: super.getApplicationContext()
    }

    override fun getAssets(): AssetManager {
        return contextRef.get()?.assets ?: super.getAssets()
    }

    override fun getContentResolver(): ContentResolver {
        return contextRef.get()?.contentResolver ?: super.getContentResolver()
    }

    override fun getResources(): Resources {
        return contextRef.get()?.resources ?: super.getResources()
    }
}
