/*
 * Wraps an inflated avatar layout, sizes its avatar image from a style, and after the children
 * draws rings over them: a thin translucent-black inner ring always, and an outer ring (white by
 * default) when a border is on. init reads three attributes (show level, show border, size), picks
 * the style, and computes the circle center, the radii and the total size. onMeasure then forces
 * that size. setBorder recomputes the geometry after construction and asks for a new layout.
 * loadPendant adds a full-size image view over the avatar, found again by tag.
 */
package com.ss.android.uilib.avatar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.annotation.Px
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R

class AvatarView : RelativeLayout {
    /**
     * Kept so init, which runs at the end of the constructor, can read the XML attributes and the
     * passed style.
     */
    val attrs: AttributeSet?
    val style: AvatarViewStyle?
    // 内圈画笔
    private val innerPaint: Paint = Paint()
    // 外圈画笔
    private val outerPaint: Paint = Paint()
    /**
     * Inner ring stroke in raw pixels, not converted from dp.
     */
    private var strokeWidth = 2

    /**
     * Outer ring stroke, 3dp by default; setBorder replaces it.
     */
    private var ringWidth = DimenUtils.dpToPx(context, 3f).toInt()
    /**
     * Size forced in onMeasure: the avatar plus ringOffset on each side.
     */
    private var measuredWidth = 0
    private var measuredHeight = 0
    @Px
    private var avatarSize = 0
    private var hasBorder = false
    private var showLevelIcon = false

    /**
     * Space kept on each side for the outer ring: 0 without a border, ringWidth with one.
     */
    private var ringOffset = 0

    // 圆心
    private var center = 0f
    // 内圈半径
    private var innerRadius = 0f
    // 外圈半径
    private var outerRadius = 0f

    private val negativeOffset = DimenUtils.dpToPx(context, -2f)

    /**
     * Set either from the constructor's style or from the size attribute in init.
     */
    private lateinit var avatarStyle: AvatarViewStyle

    companion object {
        private val WHITE_COLOR = Color.parseColor("#ffffffff")

        private val TRANSLUCENT_BLACK_COLOR = Color.parseColor("#0f000000")

        /**
         * Lets loadPendant find the view it added before, so repeated calls reuse one view.
         */
        private const val PENDANT_TAG = "avatar_pendant"
    }

    constructor(context: Context) : this(context, null)
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    /**
     * Every constructor ends here; if the XML size attribute matches a known size, it replaces a
     * passed style.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        style: AvatarViewStyle? = null
    ) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.attrs = attrs
        this.style = style
        // Must come before init, which looks up the avatar_icon and level_icon children.
        inflate(context, R.layout.avatar_view, this)
        // Clears the not-drawing flag a ViewGroup carries by default, since this view paints rings
        // itself.
        this.setWillNotDraw(false)
        init()
    }

    /**
     * 获取头像资源控件
     */
    fun getAvatarIcon(): SSImageView {
        return requireViewById(R.id.avatar_icon)
    }

    val avatarIcon: SSImageView
        /**
         * The JvmName keeps this getter from clashing with getAvatarIcon() in Java.
         */
        @JvmName("avatarIconView") get() = getAvatarIcon()

    fun avatarImage(): SSImageView = getAvatarIcon()

    /**
     * Rings the avatar with a border width px wide in color (the edit page's white ring).
     */
    fun setBorder(@Px width: Int, color: Int) {
        hasBorder = true
        ringWidth = width
        ringOffset = width
        (getAvatarIcon().layoutParams as? RelativeLayout.LayoutParams)?.setMargins(width, width, width, width)
        // With avatarSize 80 and width 6: center 46, outerRadius 43, size 92; the ring's outer
        // edge (43+3) reaches the view edge.
        center = (avatarSize / 2 + ringOffset).toFloat()
        outerRadius = (avatarSize / 2 + ringWidth / 2).toFloat()
        measuredWidth = avatarSize + ringOffset * 2
        measuredHeight = avatarSize + ringOffset * 2
        outerPaint.color = color
        outerPaint.strokeWidth = ringWidth.toFloat()
        // Needed so onMeasure applies the new measured size.
        requestLayout()
    }

    /**
     * Shows the avatar pendant (a frame over the avatar) from url; a null or empty url hides it.
     */
    fun loadPendant(url: String?) {
        // Added after the inflated children, so it is drawn above the avatar and level icon.
        val pendant = findViewWithTag<SSImageView>(PENDANT_TAG) ?: SSImageView(context).also {
            it.tag = PENDANT_TAG
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        // Null and empty urls both hide the pendant.
        pendant.visibility = if (url.isNullOrEmpty()) GONE else VISIBLE
        if (!url.isNullOrEmpty()) {
            pendant.load(url)
        }
    }

    fun setAvatarPendant(url: String?) = loadPendant(url)

    /**
     * 获取用户等级资源控件
     */
    fun getLevelIcon(): SSImageView {
        return requireViewById(R.id.level_icon)
    }

    @SuppressLint("Recycle")
    private fun init() {
        // TypedArray indexes follow this array's order: 0 show level, 1 show border, 2 size.
        val a =
            context.obtainStyledAttributes(
                attrs, intArrayOf(
                    R.attr.avatarShowLevel, R.attr.avatarShowBorder,
                    R.attr.avatarSize
                ), 0, 0
            )
        if (style != null) {
            avatarStyle = style
        }
        // 0 when the attribute is absent.
        val typeSize = a.getInt(2, 0)
        hasBorder = a.getBoolean(1, false)
        showLevelIcon = a.getBoolean(0, false)
        a.recycle()
        // Construction fails when neither a size attribute nor a style is given.
        if (typeSize == 0 && style == null)
            throw Exception("you must init AvaterView style")
        // Sizes other than these five keep the style passed to the constructor.
        when (typeSize) {
            24 -> avatarStyle = AvatarViewStyle.AVATAR_24x24
            30 -> avatarStyle = AvatarViewStyle.AVATAR_30x30
            36 -> avatarStyle = AvatarViewStyle.AVATAR_36x36
            52 -> avatarStyle = AvatarViewStyle.AVATAR_52x52
            80 -> avatarStyle = AvatarViewStyle.AVATAR_80x80
        }
        val avatarIcon = requireViewById<SSImageView>(R.id.avatar_icon)
        val lp = avatarIcon.layoutParams
        // Converts the style's dp width to pixels; AVATAR_52x52 at density 2 gives 104.
        avatarSize = DimenUtils.dpToPx(context, avatarStyle.avatarWidth).toInt()
        lp.height = avatarSize
        lp.width = avatarSize
        if (showLevelIcon) {
            val levelIcon = findViewById<SSImageView>(R.id.level_icon)
            levelIcon?.visibility = VISIBLE
        } else {
            val levelIcon = findViewById<SSImageView>(R.id.level_icon)
            levelIcon?.visibility = GONE
        }
        if (hasBorder) {
            if (lp is RelativeLayout.LayoutParams) {
                lp.bottomMargin = ringWidth
                lp.rightMargin = ringWidth
                lp.leftMargin = ringWidth
                lp.topMargin = ringWidth
            }
            ringOffset = ringWidth
        }

        // Example with border, avatarSize 104, ringWidth 6: center 58, innerRadius 51, outerRadius
        // 55, size 116; without a border, center 52 and size 104.
        center = (avatarSize / 2 + ringOffset).toFloat()
        innerRadius = (avatarSize / 2 - strokeWidth / 2).toFloat()
        outerRadius = (avatarSize / 2 + ringWidth / 2).toFloat()
        measuredWidth = avatarSize + ringOffset * 2
        measuredHeight = avatarSize + ringOffset * 2
        innerPaint.isAntiAlias = true
        innerPaint.style = Paint.Style.STROKE
        innerPaint.color = TRANSLUCENT_BLACK_COLOR
        innerPaint.strokeWidth = strokeWidth.toFloat()

        outerPaint.isAntiAlias = true
        outerPaint.style = Paint.Style.STROKE
        outerPaint.color = WHITE_COLOR
        outerPaint.strokeWidth = ringWidth.toFloat()

    }

    /**
     * 绘制内圈环
     */
    private fun drawInnerRing(canvas: Canvas) {
        canvas.drawCircle(center, center, innerRadius, innerPaint)
    }

    /**
     * 绘制外圈环
     */
    private fun drawOuterRing(canvas: Canvas) {
        canvas.drawCircle(center, center, outerRadius, outerPaint)
    }


    /**
     * Runs after super so the rings cover the children; the inner ring is drawn last, on top.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (hasBorder) {
            drawOuterRing(canvas)
        }
        drawInnerRing(canvas)
    }

    /**
     * 设置测量区域
     */
    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        // super measures the children first; the view's own size then ignores the parent's specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    /**
     * This class reads only avatarWidth.
     */
    enum class AvatarViewStyle(val avatarHeight: Float,
                               val avatarWidth: Float,
                               val iconHeight: Float,
                               val iconWidth: Float) {
        AVATAR_80x80(80f, 80f, 28f, 28f),
        AVATAR_52x52(52f, 52f, 20f, 20f),
        AVATAR_36x36(36f, 36f, 16f, 16f),
        AVATAR_30x30(30f, 30f, 14f, 14f),
        AVATAR_24x24(24f, 24f, 12f, 12f),
    }
}
