/*
 * Shows and dismisses one loading dialog fragment, always under the tag "LoadingDialog", and adds
 * some view helpers. Each show call first checks that the fragment manager has neither saved its
 * state nor been destroyed. It also skips the show if a fragment with that tag is already present.
 * Dismiss calls find the same tag and dismiss while allowing state loss. The suspend versions
 * switch to ThreadPools.mainDispatcher() before they touch any fragment manager, and withLoading
 * puts a show and a dismiss around an action. The other helpers check how much of a view is
 * visible, size a view to a ratio and find the Activity behind a view's context.
 */
package com.ss.android.uilib.base

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.ss.android.framework.AppInit
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.dialog.LoadingDialogFragment
import com.ss.android.uilib.util.DimenUtils
import kotlinx.coroutines.withContext

// Builds "name <- parentName <- ..." from the view's resource id up through its parents,
// stopping at the first view whose id has no resource name.
fun View.layoutIdTrace(resource: Resources) =
        StringBuilder().apply {
            var parentView: View? = this@layoutIdTrace
            while (parentView != null) {
                try {
                    append(resource.getResourceName(parentView.id))
                } catch (e: Exception) {
                    // getResourceName throws for NO_ID or an id with no name. The loop also ends
                    // when the parent is not a View, so any non-empty result ends with " <- ".
                    return@apply
                }
                append(" <- ")
                parentView = parentView.parent as? View
            }
        }.toString()

/**
 * showNow commits at once, so a second call while the dialog is up finds the tag and does nothing.
 * Checking isStateSaved first avoids a commit after state is saved, which FragmentManager rejects.
 */
fun FragmentActivity.showLoading(tips: String? = null) {
    if (!supportFragmentManager.isStateSaved
            && !supportFragmentManager.isDestroyed
            && supportFragmentManager.findFragmentByTag("LoadingDialog") == null) {
        LoadingDialogFragment.newInstance(tips).showNow(supportFragmentManager, "LoadingDialog")
    }
}

/**
 * There is no state check here, because dismissAllowingStateLoss is allowed after state is saved.
 */
fun FragmentActivity.dismissLoading() {
    (supportFragmentManager.findFragmentByTag("LoadingDialog") as? LoadingDialogFragment)?.dismissAllowingStateLoss()
}

fun Fragment.showLoading(tips: String? = null) {
    // isAdded is checked first, so childFragmentManager is read only while this fragment has a
    // host. The dialog then belongs to this fragment, not to its activity.
    if (isAdded && !childFragmentManager.isStateSaved
            && !childFragmentManager.isDestroyed
            && childFragmentManager.findFragmentByTag("LoadingDialog") == null) {
        LoadingDialogFragment.newInstance(tips).showNow(childFragmentManager, "LoadingDialog")
    }
}

fun Fragment.dismissLoading() {
    // With no host, reading childFragmentManager would throw.
    if (host == null) return
    (childFragmentManager.findFragmentByTag("LoadingDialog") as? LoadingDialogFragment)?.dismissAllowingStateLoss()
}

/**
 * Returns true whenever the manager can still commit, even if a dialog already existed and tips
 * and onBackClick were not applied to it. Returns false only when state is saved or the manager is
 * destroyed.
 */
suspend fun FragmentManager.safeShowLoading(tips: String? = null, onBackClick: ((DialogInterface) -> Boolean)? = null): Boolean =
    withContext(ThreadPools.mainDispatcher()) {
        if (!isStateSaved && !isDestroyed) {
            fun createKeyListener() =
                DialogInterface.OnKeyListener { dialog: DialogInterface, keyCode: Int, _: KeyEvent? ->
                    keyCode == KeyEvent.KEYCODE_BACK && onBackClick?.invoke(dialog) == true
                }
            val loadingFragment = findFragmentByTag("LoadingDialog") as? LoadingDialogFragment
            if (loadingFragment == null) {
                LoadingDialogFragment.newInstance(tips)?.apply {
                    onBackClick?.let {
                        setOnKeyListener(createKeyListener())
                    }
                }?.showNow(this@safeShowLoading, "LoadingDialog")
            }
            true
        } else false
    }

suspend fun FragmentManager.safeDismissLoading() {
    withContext(ThreadPools.mainDispatcher()) {
        // Unlike the Fragment and Activity dismiss calls, this one does nothing once state is
        // saved.
        if (!isStateSaved && !isDestroyed) {
            (findFragmentByTag("LoadingDialog") as? LoadingDialogFragment)?.dismissAllowingStateLoss()
        }
    }
}

fun View?.setViewVisible(show: Boolean) {
    this?.visibility = if (show) View.VISIBLE else View.GONE
}

fun View.isViewAllVisible(): Boolean {
    if (visibility != View.VISIBLE) {
        return false
    }
    var percent = 0.0f
    val rect = Rect()
    // If the view is fully clipped, getLocalVisibleRect returns false, percent stays 0 and the
    // result is false.
    if (getLocalVisibleRect(rect)) {
        val height = height
        // The result is true only at 100%. With height 200, rect 0..200 gives 1.0 and rect 50..200 gives 0.75.
        // In the bottom branch only bottom == height reaches 1.0.
        if (rect.top >= 0) {   // 顶部漏出
            val visibleSize: Int = rect.bottom - rect.top
            percent = visibleSize.toFloat() / height.toFloat()
        } else if (rect.bottom in 1..height) {  // 底部遮挡
            percent = rect.bottom.toFloat() / height.toFloat()
        }
    }
    return percent >= 1.0f

}

fun View?.fitViewToRatio(ratioWidth: Int?, ratioHeight: Int?, maxWidth: Int? = null, maxHeight: Int? = null) {
    if (this == null) return
    val layoutParams = layoutParams ?: return
    val canvasWidth = maxWidth ?: DimenUtils.getScreenWidth(AppInit.application)
    val canvasHeight = maxHeight ?: DimenUtils.getScreenHeight(AppInit.application)
    val drawWidth: Int = ratioWidth ?: 0
    val drawHeight: Int = ratioHeight ?: 0
    val requestWidth: Int
    val requestHeight: Int
    // A null or non-positive ratio side falls back to the canvas size. Example: ratio 16:9 on a
    // 1080x1920 canvas gives width 1080 and height 9*1080/16 = 607, with integer division. Ratio
    // 9:16 takes the other branch and gives height 1920 and width 1080.
    val freeWidth = if (drawWidth > 0) drawWidth else canvasWidth
    val freeHeight = if (drawHeight > 0) drawHeight else canvasHeight
    if (freeWidth >= freeHeight) {
        requestWidth = canvasWidth
        requestHeight = freeHeight * requestWidth / freeWidth
    } else {
        requestHeight = canvasHeight
        requestWidth = freeWidth * requestHeight / freeHeight
    }
    layoutParams.width = requestWidth
    layoutParams.height = requestHeight
    // Assigning through the setter makes the view request a new layout.
    this.layoutParams = layoutParams

}

fun getActivityFromView(view: View): Activity? {
    var context: Context? = view.context
    // Unwraps baseContext until it reaches an Activity. It returns null for an application
    // context, or for a chain that ends before any Activity.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/**
 * Both functions would compile to a static getActivityFromView(View) on the same file class, so
 * this one needs a distinct JVM name.
 */
@JvmName("activityOfView")
fun View.getActivityFromView(): Activity? = getActivityFromView(this)

suspend fun Fragment.safeShowLoading(tips: String? = null) = withContext(ThreadPools.mainDispatcher()) {
    if (this@safeShowLoading.isAdded && !childFragmentManager.isStateSaved && !childFragmentManager.isDestroyed
            && childFragmentManager.findFragmentByTag("LoadingDialog") == null) {
        LoadingDialogFragment.newInstance(tips).showNow(childFragmentManager, "LoadingDialog")
    }
}

suspend fun Fragment.safeDismissLoading() {
    withContext(ThreadPools.mainDispatcher()) {
        if (host == null) return@withContext
        (childFragmentManager.findFragmentByTag("LoadingDialog") as? LoadingDialogFragment)?.dismissAllowingStateLoss()
    }
}

suspend fun FragmentActivity.safeDismissLoading() {
    withContext(ThreadPools.mainDispatcher()) {
        (supportFragmentManager.findFragmentByTag("LoadingDialog") as? LoadingDialogFragment)?.dismissAllowingStateLoss()
    }
}

suspend fun FragmentActivity.safeShowLoading(tips: String? = null) = withContext(ThreadPools.mainDispatcher()) {
    if (!supportFragmentManager.isStateSaved
            && !supportFragmentManager.isDestroyed
            && supportFragmentManager.findFragmentByTag("LoadingDialog") == null) {
        LoadingDialogFragment.newInstance(tips).showNow(supportFragmentManager, "LoadingDialog")
    }
}

/**
 * finally dismisses even if action throws or the coroutine is cancelled. If a dialog was already
 * shown, the show is skipped but that dialog is still dismissed.
 */
suspend fun <T> Fragment.withLoading(tips: String? = null, action: suspend () -> T): T =
    withContext(ThreadPools.mainDispatcher()) {
        try {
            this@withLoading.showLoading(tips)
            action()
        } finally {
            this@withLoading.dismissLoading()
        }
    }
