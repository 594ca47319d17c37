/*
 * Base activity that picks page-change animations from transitionType on create and on finish, and
 * passes the back press along a chain. The chain runs through interceptBackPressed, then any
 * registered MediaViewFocusable with an active media view, then the BuzzAbsFragment children of
 * the fragment manager, and only then the platform default. It also forwards permission results to
 * PermissionManager, clears the context through ContextCleaner on destroy, starts the launch
 * intent when the task root is finishing, and caches findViewById results by id.
 */
package com.ss.android.buzz.base

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import com.ss.android.framework.permission.PermissionManager
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.utils.ExceptionLogger
import com.ss.android.utils.app.AppIntentFactory
import com.ss.android.utils.cleanup.ContextCleaner
import id.co.quavinia.R

abstract class BuzzAbsActivity : AbsActivity() {

    /**
     * Read by applyEnterTransition in onCreate and by onPageChanged in finish; values 0 to 3 each
     * pick an animation pair, and any other value leaves the platform animation.
     */
    open var transitionType: Int = 0      // page change transition type
    private var withTransition = false
    /**
     * Asked for an active media view after interceptBackPressed and before any fragment; kept
     * through addActivityFunction and removeActivityFunction.
     */
    val activityFunctions = ArrayList<MediaViewFocusable>()

    companion object {
        // @formatter:off
        protected val OPEN_ENTER_ANIM = R.anim.au
        protected val OPEN_EXIT_ANIM = R.anim.ay
        protected val CLOSE_ENTER_ANIM = R.anim.av
        protected val CLOSE_EXIT_ANIM = R.anim.ax
        protected val FINISH_ENTER_ANIM = R.anim.at
        protected val FINISH_EXIT_ANIM = R.anim.aw
        protected val DEFAULT_ENTER_ANIM = R.anim.bm
        protected val DEFAULT_EXIT_ANIM = R.anim.bm
        private val SWIPE_ENTER_ANIM = R.anim.bm
        private val SWIPE_EXIT_ANIM = R.anim.bm
        protected val DEFAULT_FINISH_ANIM = R.anim.by
        // @formatter:on
    }

    /**
     * 缓存findviewById的结果
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onContentChanged() {
        super.onContentChanged()
    }

    /**
     * The override comes right after super.finish so that the pair chosen from transitionType
     * replaces the default exit animation.
     */
    override fun finish() {
        super.finish()
        onPageChanged(transitionType)
    }

    override fun onDestroy() {
        super.onDestroy()
        ContextCleaner.clear(this)
    }

    override fun onPause() {
        super.onPause()
        // When the activity at the root of its task is finishing, the launch intent for this
        // package is started; a failed start is reported rather than thrown out of onPause.
        if (isFinishing && isTaskRoot) {
            try {
                startActivity(AppIntentFactory.createLaunchIntent(this, packageName))
            } catch (e: Exception) {
                ErrorReporter.report(e)
            }
        }
    }

    override fun onBackPressed() {
        if (interceptBackPressed()) {
            return
        }
        // A single active media view consumes the whole back press, so neither fragments nor the
        // default handling run.
        for (activity in activityFunctions) {
            if (activity.isMediaViewActive()) {
                return
            }
        }
        val fragments = supportFragmentManager.fragments.filterIsInstance<BuzzAbsFragment>()

        // 只要有一个能处理就不继续分发事件
        var fragmentHandleBackPress = false
        // canHandleBackPress comes first in the condition, so every fragment is asked even after
        // one claims the event; with results false, true, false all three run and the flag ends
        // true.
        for (fragment in fragments) {
            if (fragment.canHandleBackPress() || fragmentHandleBackPress) {
                fragmentHandleBackPress = true
            }
        }

        if (!fragmentHandleBackPress) {
            // Reached only when no fragment claimed the event; an exception from the default
            // handling is logged, not rethrown.
            try {
                super.onBackPressed()
            } catch (e: Exception) {
                ExceptionLogger.log(e)
            }
        }
    }

    fun addActivityFunction(activityFunction: MediaViewFocusable) {
        activityFunctions.add(activityFunction)
    }

    fun removeActivityFunction(activityFunction: MediaViewFocusable) {
        activityFunctions.remove(activityFunction)
    }

    /**
     * A page that handles the back press itself returns true; by default the chain below runs.
     */
    open fun interceptBackPressed(): Boolean = false

    /**
     * closeFrom is ignored here, and closing goes through the whole back-press chain, so an
     * intercepting page or fragment can still keep the activity open.
     */
    open fun closeActivity(closeFrom: String) {
        onBackPressed()
    }

    /**
     * Runs from onCreate after super.onCreate; for example, type 2 pairs CLOSE_ENTER_ANIM with
     * CLOSE_EXIT_ANIM.
     */
    private fun applyEnterTransition(type: Int) {
        when (type) {
            0 ->
                overridePendingTransition(CLOSE_ENTER_ANIM, DEFAULT_FINISH_ANIM)
            1 ->
                overridePendingTransition(DEFAULT_ENTER_ANIM, DEFAULT_EXIT_ANIM)
            2 ->
                overridePendingTransition(CLOSE_ENTER_ANIM, CLOSE_EXIT_ANIM)
            3 ->
                overridePendingTransition(FINISH_ENTER_ANIM, DEFAULT_FINISH_ANIM)
        }
    }

    /**
     * Runs from finish and picks the closing pair; for example, type 3 gives DEFAULT_ENTER_ANIM
     * with FINISH_EXIT_ANIM.
     */
    private fun onPageChanged(type: Int) {
        when (type) {
            0 ->
                overridePendingTransition(DEFAULT_ENTER_ANIM, OPEN_EXIT_ANIM)
            1 ->
                overridePendingTransition(DEFAULT_ENTER_ANIM, DEFAULT_EXIT_ANIM)
            2 ->
                overridePendingTransition(OPEN_ENTER_ANIM, OPEN_EXIT_ANIM)
            3 ->
                overridePendingTransition(DEFAULT_ENTER_ANIM, FINISH_EXIT_ANIM)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature has to be requested before the content is set, so this comes before
        // super.onCreate. It is requested only on API 22 or later and only when the caller set the
        // with_transition extra.
        withTransition = intent?.getBooleanExtra("with_transition", false) ?: false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && withTransition) {
            window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        }
        super.onCreate(savedInstanceState)

        // A subclass that overrides transitionType with an initializer has set it during
        // construction, so its value picks the enter animation here.
        applyEnterTransition(transitionType)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The activity, the permission names and their grant results also go to the shared
        // PermissionManager after the default handling.
        PermissionManager.getInstance().handleResult(this, permissions, grantResults)
    }

    /**
     * The map is created on first use. A null lookup result is stored too and found again on the
     * next call, so a missing id is searched every time. Nothing in this class clears the map.
     */
    open fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![resId]
        if (view == null) {
            view = findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }
}
