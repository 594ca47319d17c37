/*
 * Provides the shared top bar for the UGC detail screens. On construction it inflates the layout,
 * fetches a DetailActionHelper from ServiceFactory, wires the back and share buttons and sets
 * their icon drawables. Subclasses supply onShareClick, which the share button calls, and may
 * replace findCachedViewById, through which every view lookup here goes. Scroll code drives
 * onScrollChanged to fade the title and background in, and setShadowVisibility shows or hides the
 * bottom shadow.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.detailaction.DetailActionHelper
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.iconfont.IconDrawableBuilder
import com.ss.android.iconfont.IconFontImageView
import id.co.quavinia.R

abstract class BuzzBaseUgcDetailTitleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Map from view id to the view already found, created on the first lookup and null until then.
     */
    protected var viewCache: HashMap<Int, View>? = null
    var eventParamHelper: EventParamHelper? = null
    val actionHelper: DetailActionHelper?

    init {
        this.actionHelper = ServiceFactory.getService(DetailActionHelper::class.java)
        View.inflate(context, R.layout.mo, this)
        // Both buttons are looked up through the overridable findCachedViewById while this
        // constructor runs, before any subclass property initializers have executed.
        findCachedViewById(R.id.toolbar_backBtn).setOnClickListener(BackClickListener(context))
        findCachedViewById(R.id.toolbar_shareBtn).setOnClickListener { onShareClick() }
        (findCachedViewById(R.id.toolbar_shareBtn) as IconFontImageView).setImageDrawable(IconDrawableBuilder(context)
                .setIcon(R.string.a0f).setColor(R.color.yi).setSize(1, -1.toFloat(), 20.toFloat()).build())
        (findCachedViewById(R.id.toolbar_backBtn) as IconFontImageView).setImageDrawable(IconDrawableBuilder(context)
                .setIcon(R.string.wi).setColor(R.color.yi).setSize(1, -1.toFloat(), 20.toFloat()).build())

    }

    fun setShadowVisibility(show: Boolean) {
        if (show) {
            findCachedViewById(R.id.topic_detail_bottom_title_shadow)?.visibility = View.VISIBLE
        } else {
            findCachedViewById(R.id.topic_detail_bottom_title_shadow)?.visibility = View.GONE
        }
    }

    // Looks a view up by id once and keeps it for later calls.
    open fun findCachedViewById(resId: Int): View {
        var viewCache = viewCache
        if (viewCache == null) {
            viewCache = HashMap<Int, View>().also {
                this.viewCache = it
            }
        }
        var result: View? = viewCache[resId]
        if (result == null) {
            // The !! throws if the id is not in the inflated layout, so only ids present there may
            // be passed.
            result = findViewById<View>(resId)!!
            viewCache[resId] = result
        }
        return result
    }
    private fun setTitleInfoAlpha(alpha: Float) {
        findCachedViewById(R.id.detail_title_background)?.alpha = alpha
        findCachedViewById(R.id.tv_title).alpha = alpha
    }

    // Fades the title in proportion to the scrolled distance over the header height.
    fun onScrollChanged(dy: Int, headerHeight: Int) {
        // Alpha is |dy| / headerHeight, so dy = -150 with headerHeight 300 gives 0.5. A zero
        // scroll or a non-positive header height gives 0 and also hides the shadow.
        var alpha = if (Math.abs(dy) > 0 && headerHeight > 0) Math.abs(dy).toFloat() / headerHeight else {
            findCachedViewById(R.id.topic_detail_bottom_title_shadow)?.visibility = View.GONE
            0f
        }
        setTitleInfoAlpha(Math.abs(alpha))

    }
    abstract fun onShareClick()
}
