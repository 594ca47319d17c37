/*
 * Serves views for topic items from a pool keyed by viewType, so a layout inflated once can be
 * reused by later activities. If the tab check fails or no activity is given, it just inflates a
 * new view. The first cached request builds one shared context wrapper and registers two
 * callbacks: low memory clears the pool, and activity destruction marks that activity's entries
 * free. Later requests only repoint the wrapper at the current activity. A free entry is reused
 * and rebound, a busy entry triggers a throwaway inflation, and a missing entry is inflated and
 * stored as in use.
 */
package com.bytedance.i18n.business.topic.framework.viewcache

import android.app.Activity
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.business.topic.framework.reset.TopicItemProvider
import com.bytedance.i18n.business.topic.framework.reset.TopicViewFactory
import com.bytedance.i18n.business.topic.framework.statistics.TdLauncherOptimizedEvent
import com.bytedance.i18n.business.topic.general.service.TopicGeneralEntry
import com.bytedance.i18n.foundation.activity.ActivityStack
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.detail.newdetail.LRUCacheLinkedHashMap
import com.ss.android.buzz.event.send

@ServiceBinding(TopicViewFactory::class)
class ViewCacheManager : TopicViewFactory {

    private var contextWrapper: ViewCacheContextWrapper? = null
    private val viewPoll = LRUCacheLinkedHashMap<Int, CacheViewStore>(8, true)

    override fun createView(
        activity: FragmentActivity?,
        viewType: Int,
        layoutId: Int,
        group: ViewGroup?
    ): View {
        if (!ServiceFactory.getService(TopicGeneralEntry::class.java).isTabEnabled(1)
            || activity == null
        ) {
            // The inflation context is the activity, else the parent's context, else the
            // application.
            return (LayoutInflater.from(activity ?: group?.context ?: ArticleBaseBuildConfig.sApplication).inflate(layoutId, group, false))
        }

        return obtainCachedView(activity, viewType, layoutId, group)
    }

    private fun obtainCachedView(
        activity: FragmentActivity,
        viewType: Int,
        layoutId: Int,
        group: ViewGroup?
    ): View {

        // This runs the setup block only on the first call, while contextWrapper is still null, so
        // the callbacks are registered once for the lifetime of this instance.
        val context = contextWrapper?.also { it.setContext(activity) }
            ?: ViewCacheContextWrapper(activity).also { wrapper ->
                ArticleBaseBuildConfig.sApplication.registerComponentCallbacks(object :
                    ComponentCallbacks {
                    override fun onConfigurationChanged(newConfig: Configuration) {

                    }

                    override fun onLowMemory() {
                        // Clearing the pool drops all entries, including ones still in use; those
                        // views stay with their callers but are no longer reused.
                        viewPoll.clear()
                    }

                })

                object : ActivityStack.LifecycleCallbacks() {
                    override fun onActivityDestroyed(activity: Activity) {
                        super.onActivityDestroyed(activity)
                        // Entries match by activity toString(), the key stored at creation. Every
                        // matching entry is released for reuse.
                        viewPoll.values
                            .filter { it.usingActivityKey == activity.toString() }
                            .forEach { it.using = false }
                    }
                }.register(ArticleBaseBuildConfig.sApplication)

                contextWrapper = wrapper
            }

        // For example, if activity A cached viewType 3 and was then destroyed, its entry has using
        // set to false. A request from activity B finds it free, re-keys it to B, and returns the
        // same view.
        val cacheView = viewPoll[viewType]
        if (cacheView != null) {
            if (!cacheView.using) {
                reportViewReuse(viewType, true)
                viewPoll[viewType] = CacheViewStore(cacheView.cacheView, activity.toString(), true)
                (cacheView.cacheView.parent as? ViewGroup)?.removeAllViews()
                // Only the first provider whose viewType matches is used. Each of its binders
                // rebinds the child whose id equals the binder's viewType, and binders with no
                // matching child are skipped.
                ServiceFactory.iterator(TopicItemProvider::class.java).asSequence().firstOrNull { it.viewType == viewType }?.binders?.forEach { binder ->
                    cacheView.cacheView.findViewById<View?>(binder.viewType)?.let { binder.bindView(it) }
                }
                return cacheView.cacheView
            } else {
                // Because the pooled view is busy, this inflates a fresh view with the activity
                // itself; that view is not stored, so the busy entry stays as it is.
                reportViewReuse(viewType, true, "temp_cache")
                // 解决 View 正在使用的情况
                return LayoutInflater.from(activity).inflate(layoutId, group, false)
            }
        }

        //新缓存 View
        val newView = LayoutInflater.from(context).inflate(layoutId, group, false)
        reportViewReuse(viewType, false)
        viewPoll[viewType] = CacheViewStore(
            newView,
            activity.toString(),
            true
        )
        return newView
    }
    /**
     * reuseSource stays empty for a pool hit or a new inflation and is "temp_cache" when a busy
     * entry forced a throwaway view.
     */
    private fun reportViewReuse(viewType: Int, fromReuse: Boolean, reuseSource: String = "") {
        TdLauncherOptimizedEvent("view_reuse", viewType, fromReuse, reuseSource).send()
    }

}
