package com.ss.android.guide

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.ss.android.buzz.util.locationInWindow
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * [PopupWindow] showing a tip bubble with an arrow that points up, down, left or right,
 * as set by [setArrowDirection].
 *
 * Unless [GuideOption.outsideTouchable] is [CommonBubbleTouchable.ENABLE], the bubble dismisses
 * itself after 3.5s, or after 5s when the text reaches the maximum width.
 *
 * @param context context used to inflate and show the popup.
 * @param option config options of this popup.
 */

class GuidePopupWindow(private val context: Context, private val option: GuideOption) :
    PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    private lateinit var view: View

    // custom color
    private var tintColor = 0
    private var textColor = 0

    private var textView: TextView? = null
    private var arrowUp: SSImageView? = null
    private var arrowDown: SSImageView? = null
    private var arrowLeft: SSImageView? = null
    private var arrowRight: SSImageView? = null
    private var textCardView: CardView? = null

    /**
     * Distances in px that the bubble is shifted left and up from the anchor's bottom-left corner.
     * They are recomputed on every show and reused by updateAnchor.
     */
    private var offsetY = 0
    private var offsetX = 0

    /**
     * Scale pivot as a fraction of the bubble's own size, from 0 to 1, so the bubble grows out of
     * its arrow.
     */
    private var pivotX = 0F
    private var pivotY = 0F

    // dimension
    private val arrowWidth = context.resources.getDimensionPixelSize(R.dimen.p2)
    private val arrowHeight = context.resources.getDimensionPixelSize(R.dimen.p1)
    private val bubblePadding = context.resources.getDimensionPixelSize(R.dimen.p4)
    private val arrowMargin = context.resources.getDimensionPixelSize(R.dimen.p3)
    private val screenWidth = DimenUtils.getScreenWidth(context)
    private val screenHeight = DimenUtils.getScreenHeight(context)
    private val minMargin = context.resources.getDimensionPixelSize(R.dimen.j_)
    private val edgeMargin = context.resources.getDimensionPixelSize(R.dimen.j9)
    /**
     * Kept in dp. Every use converts it with DimenUtils.dp2px.
     */
    private val maxWidth = 200 // dp

    private var arrowDirection: ArrowDirection = ArrowDirection.UP

    init {
        initView()
    }

    fun getOption(): GuideOption = option

    fun show(anchorView: View) {
        val title = option.title
        if (title != null) {
            textView?.text = title
        } else {
            try {
                // Without a title, the int is passed to setText(Int), which resolves it as a
                // string resource. If that throws, the popup is not shown at all.
                textView?.setText(option.arrowOffset)
            } catch (e: Exception) {
                return
            }
        }
        if (option.outsideTouchable == CommonBubbleTouchable.ENABLE) {
            showAt(anchorView)
        } else {
            // The timer runs only when outside touches are off. With them on, the bubble stays
            // until something dismisses it.
            // On the main looper: the window is shown and dismissed there.
            CoroutineScope(Dispatchers.Main).launch {
                showAt(anchorView)
                // measureTextWidth clamps at maxWidth, so the longer 5s delay applies only to text
                // that fills the full width.
                delay(
                    if (measureTextWidth(context, textView?.text?.toString() ?: "", 12) < DimenUtils.dpToPx(maxWidth)) {
                        3500
                    } else {
                        5000
                    }
                )
                dismissIfAttached()
            }
        }
    }

    /**
     * Click bubble message
     * @param click invoke when click.
     */
    fun setOnClick(click: () -> Unit) {
        view.setOnDebounceClickListener {
            click()
        }
    }

    fun getContext() = context

    fun getView() = view

    fun getTextView() = textView

    private fun dismissIfAttached() {
        if (isShowing && (context !is Activity || !context.isFinishing)) {
            dismiss()
        }
    }

    /**
     * Dismiss this popup by using fade out animation.
     */
    override fun dismiss() {
        if (isShowing && (context !is Activity || !context.isFinishing)) {
            // This only starts the fade-out. The window is removed in animateOut's end callback.
            animateOut(view, pivotX, pivotY)
        }
    }

    /**
     * Init component from layout id.
     */
    private fun initView() {
        view = LayoutInflater.from(context).inflate(R.layout.a1d, null)
        textView = view.findViewById(R.id.edit_hint_view)
        arrowUp = view.findViewById(R.id.arrow_up)
        arrowDown = view.findViewById(R.id.arrow_down)
        arrowLeft = view.findViewById(R.id.arrow_left)
        arrowRight = view.findViewById(R.id.arrow_right)
        textCardView = view.findViewById(R.id.text_card_view)
        contentView = view
        // Below Android M the popup gets an explicit background drawable
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setBackgroundDrawable(context.resources.getDrawable(R.drawable.ale))
        }
        DimenUtils.setTextAppearance(context, textView, R.style.a7h)
        // Not focusable, so the bubble does not take key input from the screen behind it.
        isFocusable = false
        // With clipping off, the window may extend past the screen edges.
        isClippingEnabled = false
    }

    /**
     * Show arrow that regard to [arrowDirection].
     * @return arrow imageview.
     */
    private fun showArrow(): SSImageView? {
        // The other arrows are INVISIBLE, not GONE, so they keep their layout space and the bubble
        // size does not depend on direction.
        val arrow = when (arrowDirection) {
            ArrowDirection.DOWN -> {
                arrowUp?.visibility = View.INVISIBLE
                arrowLeft?.visibility = View.INVISIBLE
                arrowRight?.visibility = View.INVISIBLE
                arrowDown?.visibility = View.VISIBLE
                arrowDown
            }

            ArrowDirection.UP -> {
                arrowDown?.visibility = View.INVISIBLE
                arrowLeft?.visibility = View.INVISIBLE
                arrowRight?.visibility = View.INVISIBLE
                arrowUp?.visibility = View.VISIBLE
                arrowUp
            }

            ArrowDirection.LEFT -> {
                arrowUp?.visibility = View.INVISIBLE
                arrowDown?.visibility = View.INVISIBLE
                arrowRight?.visibility = View.INVISIBLE
                arrowLeft?.visibility = View.VISIBLE
                arrowLeft
            }

            else -> {
                arrowUp?.visibility = View.INVISIBLE
                arrowDown?.visibility = View.INVISIBLE
                arrowLeft?.visibility = View.INVISIBLE
                arrowRight?.visibility = View.VISIBLE
                arrowRight
            }
        }
        // tintColor is resolved as a color resource here, so setTintColor has to run before show.
        arrow?.let { it.drawable?.let { drawable -> DrawableCompat.setTint(drawable, ContextCompat.getColor(context, tintColor)) } }
        return arrow
    }

    /**
     * @param color tint color of the background color of the bubble message & arrow.
     */
    fun setTintColor(@ColorRes color: Int) {
        tintColor = color
        textCardView?.setCardBackgroundColor(ContextCompat.getColor(context, color))
    }

    /**
     * @param color tint color of the text color of the bubble message.
     */
    fun setTextColor(@ColorRes color: Int) {
        textColor = color
        textView?.setTextColor(ContextCompat.getColor(context, color))
    }

    fun updateAnchor(anchorView: View) {
        // Passing -1 for width and height keeps the current size. The offsets are the ones
        // computed by the last show.
        update(anchorView, -offsetX + option.offsetX, -offsetY + option.offsetY, -1, -1)
    }

    private fun showAt(anchorView: View) {
        try {
            // Outside touches are only handled when the option enables them
            isOutsideTouchable = option.outsideTouchable == CommonBubbleTouchable.ENABLE
            // Order matters. showArrow picks the arrow whose margin updateOffsets sets, and the
            // pivots read the new offsets.
            updateOffsets(anchorView, showArrow())
            computeArrowOffset(anchorView)
            animateIn(view, pivotX, pivotY)
            // Subtracting offsetX/offsetY moves the bubble so its arrow meets the anchor. The
            // option offsets are then added on top.
            showAsDropDown(anchorView, -offsetX + option.offsetX, -offsetY + option.offsetY)
        } catch (e: Exception) {
            // Failures to show the popup are ignored
        }
    }


    /**
     * Compute the pivot of the show and dismiss animations.
     * @param anchorView anchored view.
     */
    private fun computeArrowOffset(anchorView: View) {
        when (arrowDirection) {
            ArrowDirection.LEFT -> {
                pivotX = 0F
                // An Int divided by a Float gives a Float, so this fraction of the bubble height
                // is not truncated.
                pivotY = (offsetY - arrowHeight - anchorView.height / 2) /
                    measureTextHeight(context, textView?.text?.toString() ?: "", 12)
            }

            ArrowDirection.RIGHT -> {
                pivotX = 1F
                pivotY = (offsetY - arrowHeight - anchorView.height / 2) /
                    measureTextHeight(context, textView?.text?.toString() ?: "", 12)
            }

            ArrowDirection.UP -> {
                // For example, offsetX - bubblePadding = 80, a 40 px anchor and a 200 px bubble
                // give (80 + 20) / 200 = 0.5, the bubble's horizontal centre.
                pivotX = (offsetX - bubblePadding + anchorView.width / 2) /
                    measureTextWidth(context, textView?.text?.toString() ?: "", 12)
                pivotY = 0F
            }

            ArrowDirection.DOWN -> {
                pivotX = (offsetX - bubblePadding + anchorView.width / 2) /
                    measureTextWidth(context, textView?.text?.toString() ?: "", 12)
                pivotY = 1F
            }

            else -> {}
        }
    }


    fun setArrowDirection(direction: ArrowDirection) {
        arrowDirection = direction
    }

    /**
     * Offset position to move the arrow.
     * @param anchorView anchored view.
     * @param arrowView arrow image view.
     */
    private fun updateOffsets(anchorView: View, arrowView: View?) {
        offsetX = computeOffsetX(anchorView, arrowView)
        offsetY = computeOffsetY(anchorView, arrowView)
    }


    private fun computeOffsetX(anchorView: View, arrowView: View?): Int {
        var result = 0
        val layoutParams = arrowView?.layoutParams as? ViewGroup.MarginLayoutParams
        val width =
            measureTextWidth(context, textView?.text?.toString() ?: "", 12).toInt()
        val anchorViewLocationX = anchorView.locationInWindow().x
        when (arrowDirection) {
            ArrowDirection.LEFT -> {
                // A negative shift moves the bubble right by the anchor's width, so it starts at
                // the anchor's right edge.
                result = -anchorView.measuredWidth
            }

            ArrowDirection.RIGHT -> {
                // Shifting left by the bubble width plus padding puts the bubble's right side at
                // the anchor's left edge.
                result = width + bubblePadding
            }

            else -> {
                // Here the anchor centre is closer to the left edge than half the bubble plus
                // minMargin. The bubble is pinned minMargin from the window's left, and the arrow
                // follows the anchor centre but never goes below edgeMargin.
                result = if (anchorViewLocationX + anchorView.measuredWidth / 2 < width / 2 + minMargin) {
                    val arrowX = anchorViewLocationX - minMargin
                    layoutParams?.leftMargin = (arrowX + anchorView.measuredWidth / 2 - arrowWidth / 2).coerceAtLeast(edgeMargin)
                    arrowX
                } else if (screenWidth - anchorViewLocationX - anchorView.measuredWidth / 2 <= width / 2 + minMargin) {
                    // This keeps the bubble's right edge minMargin from the screen edge: left =
                    // anchorX - arrowX = screenWidth - width - minMargin.
                    val arrowX = width - (screenWidth - anchorViewLocationX) + minMargin
                    layoutParams?.leftMargin = arrowX + anchorView.measuredWidth / 2 - arrowWidth / 2
                    arrowX
                } else {
                    // This centres the bubble on the anchor. With width 300 and anchor 100 it
                    // gives 100, so the bubble spans anchorX - 100 to anchorX + 200, centred at
                    // anchorX + 50.
                    val arrowX = (width - anchorView.measuredWidth) / 2
                    layoutParams?.leftMargin = arrowX + anchorView.measuredWidth / 2 - arrowWidth / 2
                    arrowX
                }
                result += bubblePadding
            }
        }
        return result
    }

    private fun computeOffsetY(anchorView: View, arrowView: View?): Int {
        var result = 0
        val layoutParams = arrowView?.layoutParams as? ViewGroup.MarginLayoutParams
        val textHeight =
            measureTextHeight(context, textView?.text?.toString() ?: "", 12).toInt()
        val anchorViewLocationY =
            anchorView.locationInWindow().y - DimenUtils.getStatusBarHeight(context) // Determine the position of anchorView in the current window
        when (arrowDirection) {
            ArrowDirection.DOWN -> {
                // This lifts the bubble from below the anchor to above it, leaving room for the
                // arrow.
                result =
                    textHeight + anchorView.measuredHeight /* anchorView 高度*/ + arrowHeight * 2
            }

            ArrowDirection.UP -> {
                // UP keeps showAsDropDown's default placement just below the anchor.
                result = 0
            }

            else -> {
                // The side-arrow cases mirror the horizontal ones. They pin the bubble top
                // minMargin below the window top, keep its bottom minMargin above screenHeight, or
                // centre it on the anchor.
                result =
                    if (anchorViewLocationY + anchorView.height / 2 < textHeight / 2 + minMargin) {
                        // Up: The distance from anchorView in the y-axis to the top of the screen is not enough for minMargin
                        val y = anchorView.height + anchorViewLocationY - minMargin
                        // Top boundary limit
                        layoutParams?.topMargin =
                            (y - anchorView.height / 2 - arrowMargin / 2).coerceAtLeast(edgeMargin)
                        y
                    } else if (screenHeight - anchorViewLocationY - anchorView.height / 2 < textHeight / 2 + minMargin) {
                        // Down The distance from anchorView in the y-axis to the bottom of the screen is not enough for minMargin
                        val y = textHeight + anchorView.height - (screenHeight - anchorViewLocationY)
                        layoutParams?.topMargin =
                            y + minMargin - anchorView.height / 2 - arrowMargin / 2
                        y + minMargin
                    } else {
                        // Shifting up by half the anchor plus half the text puts both vertical
                        // centres on one line.
                        val y = anchorView.measuredHeight / 2 + textHeight / 2
                        layoutParams?.topMargin =
                            y - anchorView.height / 2 - arrowMargin / 2
                        y
                    }
                result += arrowHeight
            }
        }
        return result
    }

    /**
     * @param context context used to read the display density.
     * @param title Pop-up text.
     * @param textSize text size in sp.
     * @return The width of the pop-up for [title], capped at [maxWidth] dp.
     */
    private fun measureTextWidth(context: Context, title: String, textSize: Int): Float {
        val paint = TextPaint()
        paint.textSize = textSize * context.resources.displayMetrics.scaledDensity
        // This is the single-line width plus 16dp of padding. At density 2, 100 px of text gives
        // 132 px, and anything past 400 px is clamped.
        return (paint.measureText(title) + DimenUtils.dpToPx(16)).let {
            if (DimenUtils.dpToPx(maxWidth) < it) DimenUtils.dpToPx(maxWidth).toFloat() else it
        }
    }


    /**
     * @param context context used to read the display density.
     * @param title Pop-up text.
     * @param textSize text size in sp.
     * @return The height of the pop-up for [title] laid out within [maxWidth] dp and at most 4 lines.
     */
    private fun measureTextHeight(context: Context, title: String, textSize: Int): Float {
        val paint = TextPaint()
        paint.isAntiAlias = true
        paint.textSize = textSize * context.resources.displayMetrics.scaledDensity
        var layout: StaticLayout? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Wrapped at the same maxWidth that caps measureTextWidth, so height and width
            // describe the same bubble.
            val builder = StaticLayout.Builder.obtain(
                title,
                0,
                title.length,
                paint,
                DimenUtils.dpToPx(maxWidth).toInt()
            )
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(0.0f, 1f)
                .setIncludePad(false).setMaxLines(4)
            layout = builder.build()
        } else {
            layout = StaticLayout(
                title, paint, DimenUtils.dpToPx(maxWidth).toInt(),
                Layout.Alignment.ALIGN_CENTER,
                1f, 0f, false
            )
        }
        // Adds the same 16dp padding as the width. layout is assigned on both branches, so it is
        // non-null here.
        return (layout!!.height + DimenUtils.dpToPx(16)).toFloat()
    }


    /**
     * The bubble scales from 0 around the pivot while fading in over 200 ms. clearAnimation
     * cancels any fade still running.
     */
    private fun animateIn(view: View?, pivotX: Float, pivotY: Float) {
        val animationSet = AnimationSet(true)
        val scaleAnimation = ScaleAnimation(
            0.0f, 1.0f,
            0.0f, 1.0f,
            Animation.RELATIVE_TO_SELF, pivotX,
            Animation.RELATIVE_TO_SELF, pivotY
        )
        val alphaAnimation = AlphaAnimation(0f, 1.0f)
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(alphaAnimation)
        animationSet.duration = 200
        view?.clearAnimation()
        view?.startAnimation(animationSet)
    }

    private fun animateOut(view: View?, pivotX: Float, pivotY: Float) {
        val animationSet = AnimationSet(true)
        val scaleAnimation = ScaleAnimation(
            1f, 0.0f,
            1f, 0.0f,
            Animation.RELATIVE_TO_SELF, pivotX,
            Animation.RELATIVE_TO_SELF, pivotY
        )
        val alphaAnimation = AlphaAnimation(1f, 0.0f)
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // This must call super, because the overridden dismiss only starts this animation
                // and calling it would loop instead of removing the window.
                super@GuidePopupWindow.dismiss()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(alphaAnimation)
        animationSet.duration = 200
        view?.clearAnimation()
        view?.startAnimation(animationSet)
    }
}
