/*
 * Keeps a pool of prebuilt TrendsListView rows. Each attachActivity call clears the pool, bumps a
 * generation counter and refills it on a background coroutine. acquireView hands out views in the
 * order they were added, or null while none are ready. poolLock guards both the list and the
 * counter, so acquiring and filling can run on different threads.
 */
package com.bytedance.i18n.business.trends.service

import android.app.Activity
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.business.trends.list.ui.TrendsListView
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.util.DimenUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object TrendsListViewPool : TrendsActivityHook {
    private val viewPool = ArrayList<TrendsListView>()
    /**
     * Raised on every attach. A builder adds a view only while its captured value still matches,
     * so views built for an older activity are dropped.
     */
    private var generation = 0
    val poolLock = Any()

    fun acquireView(): TrendsListView? {
        synchronized(poolLock) {
            if (viewPool.isEmpty()) {
                return null
            } else {
                return viewPool.removeAt(0)
            }
        }
    }

    override fun attachActivity(activity: Activity?) {
        val gen = synchronized(poolLock) {
            viewPool.clear()
            ++generation
        }
        CoroutineScope(ThreadPools.getDefaultContext()).launch {
            // Each attach replaces the pool with POOL_SIZE views built for that activity.
            repeat(POOL_SIZE) {
                val view = if (activity != null) {
                    TrendsListView(activity)
                } else {
                    TrendsListView(ArticleBaseBuildConfig.sApplication)
                }
                // Every row is full width and 64 dp tall.
                val height = DimenUtils.dpToPx(64).toInt()
                view.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, height)
                synchronized(poolLock) {
                    if (gen == generation) {
                        viewPool.add(view)
                    }
                }
            }
        }
    }

    private const val POOL_SIZE = 9

}
