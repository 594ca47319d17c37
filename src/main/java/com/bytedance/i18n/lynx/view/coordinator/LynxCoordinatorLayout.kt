/*
 * Wraps a CustomCoordinatorLayout as a Lynx UI node. The prop setters store the header image,
 * title and back-icon flag in fields, and a() pushes them to the view. Each child is added as a
 * view with AppBarLayout.ScrollingViewBehavior, and a UIList child also gets a scroll listener
 * from the Checks service. expendHeader and immersionStatusBar forward to the view and are reached
 * by name through the method invoker.
 */
package com.bytedance.i18n.lynx.view.coordinator

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.lynx.page.Checks
import com.bytedance.i18n.service.ServiceFactory
import com.google.android.material.appbar.AppBarLayout
import com.lynx.tasm.behavior.j
import com.lynx.tasm.behavior.m
import com.lynx.tasm.behavior.o
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.ui.LynxUI
import com.lynx.tasm.behavior.ui.list.UIList
import com.lynx.tasm.behavior.ui.view.UISimpleView

open class LynxCoordinatorLayout(lynxContext: j?) : UISimpleView<View>(lynxContext) {
    /**
     * Set only in a(child, index) when a UIList is added, together with scrollListener, so both
     * refer to the most recently added list.
     */
    @JvmField
    var recyclerView: RecyclerView? = null
    @JvmField
    var scrollListener: RecyclerView.OnScrollListener? = null
    @JvmField
    var imageUrl = ""
    @JvmField
    var title = ""
    /**
     * Starts as true, and a null "hide-left-icon" value resets it to true. The value is passed
     * unchanged to setBackHidden.
     */
    @JvmField
    var hideLeftIcon = true

    @o
    open fun expendHeader() {
        ((J as CustomCoordinatorLayout ))?.collapseAppBar()
    }

    @o
    open fun immersionStatusBar() {
        ((J as CustomCoordinatorLayout ))?.setupImmersionBar();
    }

    /**
     * The setters only store values, so this override is where the image, title and back-icon flag
     * reach the view, after super.a() has run. A prop changed later reaches the view only when
     * this runs again.
     */
    override fun a() {
        super.a()
        (J as CustomCoordinatorLayout).setHeaderImage(imageUrl)
        (J as CustomCoordinatorLayout).setTitleText(title)
        (J as CustomCoordinatorLayout).setBackHidden(hideLeftIcon)
    }

    override fun b(context: Context?): View? {
        return createCoordinatorLayout(context)
    }

    @m(a = "image-url")
    fun setImageUrl(value: String?) {
        imageUrl = value ?: ""
    }

    @m(a = "title")
    fun setTitle(value: String?) {
        title = value ?: ""
    }

    open fun createCoordinatorLayout(context: Context?): CustomCoordinatorLayout? {
        return context?.let { CustomCoordinatorLayout(it) };
    }

    @m(a = "hide-left-icon")
    fun hideLeftIcon(value: Boolean?) {
        hideLeftIcon = value ?: true
    }

    /**
     * When incoming params are present they are set to full width and wrap-content height. A new
     * CoordinatorLayout.LayoutParams of the same size is returned, so margins or other fields of
     * the incoming object are not carried over.
     */
    override fun a(layoutParams: ViewGroup.LayoutParams?): ViewGroup.LayoutParams {
        layoutParams?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        val coordinatorParams = CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        coordinatorParams.setBehavior(AppBarLayout.ScrollingViewBehavior())
        return coordinatorParams
    }

    /**
     * Only a LynxUI child is dropped from b and has its view removed; any other LynxBaseUI is
     * ignored.
     */
    override fun a(child: LynxBaseUI) {
        if (child is LynxUI<*>) {
            b.remove(child)
            (J as CustomCoordinatorLayout).removeView(child.Z() as View)
        }
    }

    /**
     * b(child, index) runs first. addView appends without the index, so the view order follows the
     * order of calls. A UIList that is also a LynxUI both gets the listener and is added as a
     * full-size view.
     */
    override fun a(child: LynxBaseUI, index: Int) {
        b(child, index)
        if (child is UIList) {
            // Any earlier listener is removed from the previous list before a new one is made.
            // Adding the same list twice therefore leaves it with one listener.
            scrollListener?.let {
                recyclerView?.removeOnScrollListener(
                    it
                )
            }
            recyclerView = child.Z();
            scrollListener =
                ServiceFactory.getService(Checks::class.java).createScrollListener((child.Z() as RecyclerView).context)
            scrollListener?.let { recyclerView?.addOnScrollListener(it) }
        }
        if (child is LynxUI<*>) {
            (J as CustomCoordinatorLayout).addView(
                (child.Z() as View),
                CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ).apply {
                    setBehavior(AppBarLayout.ScrollingViewBehavior())
                })
        }
    }

    override fun b(): Boolean {
        return true
    }

    companion object
}
