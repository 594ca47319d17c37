/*
 * Implements a follow button that shows one of three children inflated from a layout, chosen by a
 * numeric status: 3 shows the circular progress indicator, 5 the text label, and 4 and 6 the
 * following icon. A numeric style picks the label, text size, colors, icons and background.
 * updateStatus reads viewStyle, so setViewStyle should run before it. bindFollowData sends a
 * FollowModel through FollowStateCache.resolveStyleWithExtra into updateStatus and installs a
 * debounced click handler that calls the presenter and reports the requested state. For style 15
 * the width and right margin are either set directly or animated by extraWidth.
 */
package com.ss.android.buzz.feed.component.follow

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import android.ss.com.uilanguage.UiLanguageManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R

/**
 * 关注按钮组件
 */
class FollowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), FollowComponent.IFollowView {

    /**
     * Receives the follow state a click asks for, which is the inverse of the bound model's
     * followed flag.
     */
    interface FollowClickListener {
        fun onFollowClick(targetStatus: Boolean)
    }

    override val ctx: Context
        get() = context

    /**
     * Must be assigned before the first click, because the click handler calls presenter.onAttach
     * and reading an unset lateinit property throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: FollowComponent.FollowPresenter

    var followClickListener: FollowClickListener? = null

    /**
     * Holds the last status passed to updateStatus. It starts at 5, the unfollowed state that
     * shows the text label.
     */
    override var followStatus = 5

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Style code read by updateButtonText, resolveTextColor, updateBackground and updateStatus.
     * Inside this class it is written only by setViewStyle, which applyDefaultStyle calls with 20.
     */
    private var viewStyle = 2

    /**
     * Besides setting the label, this string is what getRecommendCurrentFollowBtnWidth measures,
     * so it must be current before any width is computed.
     */
    private var textRes = R.string.aih

    /**
     * resolveTextColor overwrites this field and secondaryIconRes per style as a side effect of
     * picking a color.
     */
    private var iconRes = R.drawable.a82

    private var secondaryIconRes = R.drawable.a7z

    /**
     * Lower bound in pixels on the computed button width.
     */
    private val minButtonWidth: Int

    /**
     * Amount by which style 15 widens the button in statuses 4 and 6, shifting the right margin by
     * the same amount.
     */
    private val extraWidth: Int

    /**
     * 44 dp minus extraWidth's 28 dp gives 16 dp, which is expandedMargin, so the width animations
     * end on the same margins that adjustLayoutForStatus sets directly.
     */
    private val collapsedMargin: Int

    private val expandedMargin: Int

    init {
        // Inflates into this view, so follow_btn, following_btn and follow_loading_view become
        // direct lookups for requireViewById.
        View.inflate(context, R.layout.g_, this)

        // Pixel sizes are converted once here and reused by every layout change.
        minButtonWidth = DimenUtils.dpToPx(68).toInt()
        extraWidth = DimenUtils.dpToPx(28).toInt()
        collapsedMargin = DimenUtils.dpToPx(44).toInt()
        expandedMargin = DimenUtils.dpToPx(16).toInt()
    }

    /**
     * Going through setViewStyle also resets the label text, then background zy is applied.
     */
    fun applyDefaultStyle() {
        setViewStyle(20)
        this.setBackgroundResource(R.drawable.zy)
    }

    /**
     * Animates over 100 ms from the measured label width to that width plus extraWidth, while the
     * right margin drops from collapsedMargin by the same step, so width plus margin stays
     * constant. For example, with a base of 80 px and an extra of 28 px, the width goes 80 to 108
     * and the margin 44 to 16.
     */
    private fun expandWidth() {
        (layoutParams ?: return).let { params ->
            val baseWidth = getRecommendCurrentFollowBtnWidth()
            val targetMargin = collapsedMargin
            ValueAnimator.ofInt(0, extraWidth).apply {
                addUpdateListener { animation ->
                    val incrementWidth = animation.animatedValue as? Int ?: return@addUpdateListener
                    params.width = baseWidth + incrementWidth
                    params.let { it as? MarginLayoutParams }?.setMargins(0, 0, targetMargin - incrementWidth, 0)
                    // Reassigning layoutParams makes the view lay out again, so each frame's width
                    // and margin take effect.
                    layoutParams = params
                }
                duration = 100
                interpolator = AccelerateInterpolator()
                start()
            }
        }
    }

    /**
     * Mirror of expandWidth: it starts at the expanded width with expandedMargin, then narrows by
     * extraWidth while the margin grows back toward collapsedMargin.
     */
    private fun collapseWidth() {
        (layoutParams ?: return).let { params ->
            val baseWidth = getRecommendCurrentFollowBtnWidth() + extraWidth
            val targetMargin = expandedMargin
            ValueAnimator.ofInt(0, extraWidth).apply {
                addUpdateListener { animation ->
                    val decrementWidth = animation.animatedValue as? Int ?: return@addUpdateListener
                    params.width = baseWidth - decrementWidth
                    params.let { it as? MarginLayoutParams }?.setMargins(0, 0, targetMargin + decrementWidth, 0)
                    layoutParams = params
                }
                duration = 100
                interpolator = AccelerateInterpolator()
                start()
            }
        }
    }

    /**
     * Width is the label measured at 14 dp plus 30 dp of padding, rounded by adding 0.5 before
     * truncating, then clamped up to minButtonWidth. For example, a 30 dp label gives 60 dp, which
     * is below 68 dp, so 68 dp is returned.
     */
    private fun getRecommendCurrentFollowBtnWidth(): Int {
        // The paint is set to 14 dp on every call, whatever the style's actual text size.
        textPaint.textSize = DimenUtils.dpToPx(context, 14)
        val ret = (textPaint.measureText(context.getString(textRes))
            + DimenUtils.dpToPx(context, 30) + 0.5f).toInt()
        if (ret < minButtonWidth) {
            return minButtonWidth
        }
        return ret
    }

    private fun updateButtonText() {
        // Resets to the default string first, so leaving styles 3, 10 and 13 restores the normal
        // label.
        textRes = R.string.aih
        when (viewStyle) {
            // These styles use the alternate label with 6 dp of horizontal padding.
            3, 10, 13 -> {
                textRes = R.string.uo
                requireViewById<TextView>(R.id.follow_btn).apply {
                    setPadding(
                        DimenUtils.dpToPx(context, 6).toInt(),
                        0,
                        DimenUtils.dpToPx(context, 6).toInt(),
                        0
                    )
                }
            }
        }
        // requireViewById throws if the layout has no child with this id.
        requireViewById<TextView>(R.id.follow_btn).setText(textRes)
    }

    override fun setEnable(enable: Boolean) {
        isEnabled = enable
    }

    /**
     * Forwards to View.setVisibility to satisfy the interface.
     */
    override fun setVisiable(visibility: Int) {
        setVisibility(visibility)
    }

    fun setFollowViewClickListener(listener: FollowView.FollowClickListener) {
        followClickListener = listener
    }

    /**
     * Only the label is refreshed here; colors, icons and background change at the next
     * updateStatus.
     */
    override fun setViewStyle(style: Int) {
        this.viewStyle = style
        updateButtonText()
    }

    /**
     * Has an effect only for style 15 with margin layout params. Statuses 4 and 6 get the widened
     * width and expandedMargin, status 5 gets the base width and collapsedMargin, and other
     * statuses leave the layout unchanged.
     */
    private fun adjustLayoutForStatus(status: Int) {
        if (viewStyle != 15) {
            return
        }
        layoutParams.let { it as? MarginLayoutParams }?.run {
            when (status) {
                4, 6 -> {
                    width = getRecommendCurrentFollowBtnWidth() + extraWidth
                    setMargins(0, 0, expandedMargin, 0)
                    layoutParams = this
                }
                5 -> {
                    width = getRecommendCurrentFollowBtnWidth()
                    setMargins(0, 0, collapsedMargin, 0)
                }
            }
        }
    }

    override fun bindFollowData(data: FollowModel) {
        // Refreshes the locale before any string resource is resolved for this bind.
        UiLanguageManager.updateLocaleIfEnabled(this.ctx)

        when (viewStyle) {
            // When the login guide shows, style 15 hides the button and returns early, leaving
            // status, click handler and enabled state as they were.
            15 -> {
                visibility = if (data.showLoginGuide) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                if (data.showLoginGuide) {
                    return
                }
            }
        }
        if (viewStyle == 20) {
            this.applyDefaultStyle()
        }
        // Passing false makes style 15 set its size directly instead of animating it.
        updateStatus(
            FollowStateCache.resolveStyleWithExtra(
                data.followed,
                data.subscribed
            ), false
        )
        // Clicks within 500 ms are debounced. The captured data fixes the requested state to the
        // inverse of followed at bind time, not of the current status.
        setOnClickListener(object : DebouncedClickListener(500) {
            override fun doClick(v: View) {
                presenter.onAttach()
                if (followClickListener != null) {
                    followClickListener?.onFollowClick(
                        !data.followed
                    )
                }
            }
        })
        // Every bind that gets this far re-enables the view.
        setEnable(true)
    }

    private fun updateTextColor(active: Boolean, viewStyle: Int) {
        val textColor = resolveTextColor(active, viewStyle)
        requireViewById<TextView>(R.id.follow_btn).setTextColor(textColor)
    }

    @Suppress("DEPRECATION")
    private fun resolveTextColor(active: Boolean, viewStyle: Int): Int {
        var textColor = context.resources.getColor(R.color.ga)
        if (viewStyle == 20) {
            textColor = ContextCompat.getColor(context, R.color.ga)
        } else {
            var textColorRes: Int? = null
            when {
                viewStyle == 2 || viewStyle == 21 -> {
                    textColorRes = if (active) R.color.g4 else R.color.ga
                    iconRes = R.drawable.a82
                    secondaryIconRes = R.drawable.a7z
                }
                viewStyle == 1 || viewStyle == 9 || viewStyle == 11 || viewStyle == 23 -> {
                    textColorRes = if (active) R.color.g4 else R.color.yi
                    iconRes = R.drawable.a83
                    secondaryIconRes = R.drawable.a80
                }
                // the second check reads the current style, not the argument
                viewStyle == 6 || this.viewStyle == 12 -> {
                    textColorRes = if (active) R.color.fg else R.color.ga
                    iconRes = R.drawable.a82
                    secondaryIconRes = R.drawable.a7z
                }
                viewStyle == 7 -> {
                    textColorRes = R.color.ef
                    iconRes = R.drawable.a81
                    secondaryIconRes = R.drawable.a7y
                }
                viewStyle == 8 || viewStyle == 10 || viewStyle == 3 || viewStyle == 15 || viewStyle == 22 -> {
                    textColorRes = if (active) R.color.g4 else R.color.md
                    iconRes = R.drawable.a82
                    secondaryIconRes = R.drawable.a7z
                }
            }
            // Stays null when no branch matched, so the default color is kept.
            if (textColorRes != null) {
                // From API 23 on, the theme-aware overload is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    textColor = context.resources.getColor(textColorRes, context.theme)
                } else {
                    textColor = context.resources.getColor(textColorRes)
                }
            }
        }
        return textColor
    }

    /**
     * Styles with no branch here, such as 1, 2, 8, 9, 11 and 14, keep whatever background they
     * already have.
     */
    private fun updateBackground(active: Boolean, viewStyle: Int) {
        when (viewStyle) {
            6, 21 -> {
                setBackgroundResource(
                    if (active)
                        R.drawable.ox
                    else
                        R.drawable.oy
                )
            }
            7 -> {
                setBackgroundResource(
                    R.drawable.oz
                )
            }
            3 -> {
                setBackgroundResource(
                    if (active)
                        R.drawable.p4
                    else
                        R.drawable.p2
                )
            }
            10 -> {
                setBackgroundResource(R.drawable.p2)
            }
            12 -> {
                setBackgroundResource(
                    if (active) R.drawable.p4 else R.drawable.p5
                )
            }
            13 -> {
                setBackgroundResource(
                    if (active) R.drawable.p3 else R.drawable.p2
                )
            }
            15 -> {
                setBackgroundResource(
                    if (active) R.drawable.zz else R.drawable.zy
                )
            }
            20 -> {
                setBackgroundResource(R.drawable.zy)
            }
            22 -> {
                setBackgroundResource(
                    if (active) R.drawable.p0 else R.drawable.zy
                )
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun updateStatus(status: Int, isWebViewMode: Boolean) {
        followStatus = status
        // Listed styles use 14 dp text and others 12 dp, applied in raw pixels.
        val textSize = when (viewStyle) {
            1, 3, 13, 15, 23, 9, 10, 11 -> context?.let { DimenUtils.dpToPx(it, 14) } ?: 0f
            else -> DimenUtils.dpToPx(context, 12)
        }
        requireViewById<TextView>(R.id.follow_btn).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        when (status) {
            3 -> {
                // The spinner color reads isSelected, which still holds the active flag left by
                // the previous status.
                val loadingColor: Int = when (viewStyle) {
                    2, 21, 12, 14 -> context.resources.getColor(R.color.g4)
                    6 -> context.resources.getColor(R.color.fg)
                    else -> resolveTextColor(isSelected, viewStyle)
                }
                requireViewById<CircularProgressView>(R.id.follow_loading_view).apply {
                    color = loadingColor
                }
                requireViewById<CircularProgressView>(R.id.follow_loading_view).thickness = 5
                requireViewById<CircularProgressView>(R.id.follow_loading_view).visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the hidden children measured, so the button
                // does not resize while loading.
                requireViewById<TextView>(R.id.follow_btn).visibility = View.INVISIBLE
                requireViewById<AppCompatImageView>(R.id.following_btn).visibility = View.INVISIBLE
            }
            5 -> {
                isSelected = false
                updateTextColor(isSelected, viewStyle)
                updateBackground(isSelected, viewStyle)
                requireViewById<CircularProgressView>(R.id.follow_loading_view).visibility = View.INVISIBLE
                requireViewById<AppCompatImageView>(R.id.following_btn).visibility = View.INVISIBLE
                requireViewById<TextView>(R.id.follow_btn).visibility = View.VISIBLE
                // Styles 20 and 22 paint the label with a horizontal gradient between two fixed
                // colors. The gradient spans only textSize pixels, so with CLAMP, glyphs beyond
                // that width take the end color; at 12 dp text it covers the first 12 dp of the
                // label.
                if (viewStyle == 20 || viewStyle == 22) {
                    requireViewById<TextView>(R.id.follow_btn).setTextColor(resolveTextColor(isSelected, viewStyle))
                    val paint = requireViewById<TextView>(R.id.follow_btn).paint
                    paint?.let { tp ->
                        val colorGradient = LinearGradient(
                            0f, 0f, tp.textSize, 0f,
                            Color.parseColor("#FF7E33"),
                            Color.parseColor("#F63155"), Shader.TileMode.CLAMP
                        )
                        tp.shader = colorGradient
                    }
                    // Makes the whole button visible again after status 4 hid it for style 20.
                    visibility = View.VISIBLE
                }
            }
            4 -> {
                isSelected = true
                updateBackground(isSelected, viewStyle)
                // This local icon choice shadows the field of the same name.
                val iconRes: Int = when (viewStyle) {
                    3 -> R.drawable.ave
                    1, 8, 22 -> R.drawable.as4
                    2, 11, 21 -> R.drawable.a4d
                    6, 12 -> R.drawable.as2
                    9 -> R.drawable.as7
                    10, 13 -> R.drawable.as6
                    14 -> R.drawable.as5
                    else -> R.drawable.as3
                }
                val drawable = VectorDrawableCompat.create(resources, iconRes, null)
                // Only style 15 tints the followed icon, with color g4.
                if (15 == viewStyle) {
                    drawable?.setTint(
                        ContextCompat.getColor(
                            context,
                            R.color.g4
                        )
                    )
                }
                requireViewById<AppCompatImageView>(R.id.following_btn).setImageDrawable(drawable)
                requireViewById<CircularProgressView>(R.id.follow_loading_view).visibility = View.INVISIBLE
                requireViewById<TextView>(R.id.follow_btn).visibility = View.INVISIBLE
                requireViewById<AppCompatImageView>(R.id.following_btn).visibility = View.VISIBLE
                // These styles hide the whole button once followed, while it keeps its layout
                // space.
                if (20 == viewStyle
                    || 21 == viewStyle
                    || 6 == viewStyle
                    || 12 == viewStyle
                    || 23 == viewStyle
                ) {
                    visibility = View.INVISIBLE
                }
            }
            // Differs from status 4 in using mostly icon avm, applying no tint, and never hiding
            // the button.
            6 -> {
                isSelected = true
                val iconRes: Int = when (viewStyle) {
                    3 -> R.drawable.ave
                    1, 2 -> R.drawable.avm
                    6, 21, 23 -> R.drawable.avm
                    10, 13 -> R.drawable.as6
                    else -> R.drawable.avm
                }
                val drawable = VectorDrawableCompat.create(resources, iconRes, null)
                requireViewById<AppCompatImageView>(R.id.following_btn).setImageDrawable(drawable)
                updateBackground(isSelected, viewStyle)
                requireViewById<CircularProgressView>(R.id.follow_loading_view).visibility = View.INVISIBLE
                requireViewById<TextView>(R.id.follow_btn).visibility = View.INVISIBLE
                requireViewById<AppCompatImageView>(R.id.following_btn).visibility = View.VISIBLE
            }
        }
        // Reapplies background zy for style 20 after updateBackground has run.
        if (viewStyle == 20) {
            this.applyDefaultStyle()
        }
        // Text size and child visibility may have changed, so a new layout is requested.
        requestLayout()
        if (viewStyle != 15) {
            return
        }
        // Outside web view mode the width is set directly. In web view mode only status 4 expands
        // and status 5 collapses, and statuses 3 and 6 leave the width alone.
        if (!isWebViewMode) {
            adjustLayoutForStatus(status)
        } else if (status == 4) {
            expandWidth()
        } else if (status == 5) {
            collapseWidth()
        }
    }

    /**
     * Delegates to animateWidthTo with the same arguments.
     */
    override fun animateWidth(width: Int, listener: Animator.AnimatorListener?, duration: Long, delayTime: Long) {
        animateWidthTo(width, listener, duration, delayTime)
    }

    private fun animateWidthTo(width: Int, listener: Animator.AnimatorListener?, duration: Long, delayTime: Long) {
        // Starts from measuredWidth, which is 0 before the first measure pass, so an unmeasured
        // view grows from zero.
        val animator = ValueAnimator.ofInt(this.measuredWidth, width)
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as? Int
            value?.let {
                val params = layoutParams
                params?.width = it
                layoutParams = params
            }
        }
        // The optional listener receives the animator's lifecycle callbacks, including the start
        // delay.
        animator.startDelay = delayTime
        animator.duration = duration
        listener?.let { animator.addListener(it) }
        animator.start()
    }
}
