/*
 * Base toolbar for topic detail screens. init inflates the title layout and wires four clicks:
 * back finishes the host Activity, the topic name posts TopicTitleClickEvent on the default
 * EventBus, and share and admin edit call hooks that subclasses provide. Callers control the
 * shadow and the admin edit entry. setTitleInfoAlpha fades the background and the name, and
 * switches the back and share icons between white and dark sets that are created lazily and then
 * reused.
 */
package com.ss.android.buzz.topicdetail.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.buzz.topicdetail.event.TopicTitleClickEvent
import com.ss.android.detailaction.DetailActionHelper
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.iconfont.FontIconBuilder
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus

abstract class BuzzBaseTitleView : ConstraintLayout {

    /**
     * Called on every share tap; the subclass decides what sharing does.
     */
    abstract fun onShareClicked()
    var eventParamHelper: EventParamHelper? = null
    /**
     * No-op by default, so only subclasses that show the admin entry need to override it.
     */
    open fun onAdminEditClicked() {
    }

    /**
     * Looked up once per instance, when the view is constructed.
     */
    val actionHelper = ServiceLocator.getService(DetailActionHelper::class.java)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Each !! assumes the inflated layout contains that ID; a missing view throws at construction.
     */
    init {
        inflate(context, R.layout.buzz_topic_detail_title_view, this)
        findViewById<SSImageView>(R.id.toolbar_backBtn)!!.setOnClickListener {
            // Only a context that is an Activity is finished; any other context makes the back
            // button do nothing.
            if (context is Activity) (context as Activity).finish()
        }
        findViewById<IconFontImageView>(R.id.toolbar_shareBtn)!!.setOnClickListener {
            onShareClicked()

        }
        findViewById<TextView>(R.id.toolbar_topicName)!!.setOnClickListener {
            EventBus.getDefault().post(TopicTitleClickEvent())
        }

        findViewById<SSImageView>(R.id.toolbar_adminEditEntry)!!.setOnClickListener {
            onAdminEditClicked()
        }
    }

    /**
     * False uses GONE rather than INVISIBLE, so the shadow also gives up its layout space.
     */
    fun setShadowVisibility(visibility: Boolean) {
        if (visibility) {
            findViewById<View>(R.id.topic_detail_bottom_title_shadow)!!.visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.topic_detail_bottom_title_shadow)!!.visibility = View.GONE
        }
    }

    private fun setTitleInfoAlpha(alpha: Float) {
        // Above 0.7 the icons turn dark and at or below 0.7 they turn white. For example, 0.8
        // gives black icons, and 0.5 gives white icons over a half-faded background.
        if (alpha > 0.7f) {
            updateIcons(false)
        } else {
            updateIcons(true)
        }
        findViewById<View>(R.id.topic_detail_title_background)!!.alpha = alpha
        findViewById<TextView>(R.id.toolbar_topicName)!!.alpha = alpha

    }

    /**
     * Lazy, so each drawable is loaded on the first icon switch and reused after that.
     */
    private val mBackDrawableWhite by lazy {
        context.resources.getDrawable(R.drawable.ic_back_white)
    }
    private val mBackDrawableBlack by lazy {
        context.resources.getDrawable(R.drawable.ic_back)
    }

    private val mShareDrawableWhite by lazy {
        // The white and dark share icons differ only in colour (c0 against black_icon) and use the
        // same size of 20.
        createIconDrawable(context, R.color.c0, 20)
    }
    private val mShareDrawableBlack by lazy {
        createIconDrawable(context, R.color.black_icon, 20)
    }

    private fun updateIcons(isWhiteMode: Boolean) {
        findViewById<IconFontImageView>(R.id.toolbar_shareBtn)!!.setImageDrawable(if (isWhiteMode) mShareDrawableWhite else mShareDrawableBlack)
        findViewById<SSImageView>(R.id.toolbar_backBtn)!!.setImageDrawable(if (isWhiteMode) mBackDrawableWhite else mBackDrawableBlack)
    }

    /**
     * Builds the share glyph from the if_share icon-font string, tinted with the given colour
     * resource.
     */
    private fun createIconDrawable(context: Context, colorStatusId: Int, size: Int): Drawable {
        return FontIconBuilder(context)
                .setIconRes(R.string.if_share)
                .setColorRes(colorStatusId)
                .setSize(1, -1, size)
                .build()
    }

    /**
     * Takes a raw View visibility constant, so VISIBLE, INVISIBLE and GONE all pass straight
     * through.
     */
    fun setEditPannelVisibility(visibility: Int) {
        findViewById<SSImageView>(R.id.toolbar_adminEditEntry)!!.visibility = visibility
    }

    fun setEditPannelImage(drawableRes: Int) {
        findViewById<SSImageView>(R.id.toolbar_adminEditEntry)!!.setImageResource(drawableRes)
    }
}
