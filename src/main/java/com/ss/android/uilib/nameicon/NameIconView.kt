/*
 * Inflates a layout with a name text and a user icon into this RelativeLayout, then styles both
 * from XML attributes. The init block must inflate before applyAttributes runs, because
 * applyAttributes looks up the author_name and user_icon children. The size attribute selects a
 * NameIconSize, which pairs a text size with an icon size. The userIconEnabled flag read there
 * later decides whether setAuthorType may show the icon. The remaining methods change the name
 * text or its color after construction.
 */
package com.ss.android.uilib.nameicon

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.util.DimenUtils

import id.co.quavinia.R

/**
 * 包含用户名字和 icon
 *
 */
class NameIconView @JvmOverloads constructor(
        context: Context,
        val attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned only in applyAttributes, from the size attribute.
     */
    private lateinit var nameIconSize: NameIconSize

    /**
     * nameSize is written to the name text's textSize; iconSize is converted with
     * DimenUtils.spToPx to size the icon.
     */
    enum class NameIconSize(val nameSize: Float, val iconSize: Float) {
        NameIconSize_18(18f, 14f),
        NameIconSize_14(14f, 12f),
        NameIconSize_13(13f,10f),
        NameIconSize_12(12f,10f)
    }

    /**
     * Overwritten by the show-user-icon attribute, which also defaults to true.
     */
    private var userIconEnabled = true

    init {
        LayoutInflater.from(context).inflate(R.layout.y9, this)
        applyAttributes()
    }

    fun getNameTextView() :SSTextView = requireViewById (R.id.author_name)


    private fun applyAttributes() {
        val a: TypedArray = context.obtainStyledAttributes(
                attrs, R.styleable.NameIconView, 0, 0
        )
        // styleable indices: 0 = name color, 1 = size, 2 = max width, 3 = show user icon
        val size = a.getInt(1, 0)
        // This is a var so that a missing value of 0 can be replaced with the default width.
        var maxWidth = a.getDimensionPixelSize(2, 0)
        val textColor = a.getColor(0, 0)
        userIconEnabled = a.getBoolean(3, true)
        a.recycle()
        // 0 is the default passed to the getters, so 0 means the attribute was not set. A color of
        // exactly 0 (fully transparent black) is also rejected.
        if (size == 0){
            throw Exception("you must init NameIconView size");
        }
        if (textColor == 0){
            throw Exception("you must init NameIconView name color");
        }
        if (maxWidth == 0){
            maxWidth = DimenUtils.getDefaultPixelSize(context)
        }

        // For example, size 14 selects NameIconSize_14: the text gets size 14 and the icon is
        // sized from 12.
        when(size){
            18 ->{
                nameIconSize = NameIconSize.NameIconSize_18
            }
            14 ->{
                nameIconSize = NameIconSize.NameIconSize_14
            }
            13 ->{
                nameIconSize = NameIconSize.NameIconSize_13
            }
            12 ->{
                nameIconSize = NameIconSize.NameIconSize_12
            }
        }
        requireViewById<SSTextView>(R.id.author_name).textSize = nameIconSize.nameSize
        requireViewById<SSTextView>(R.id.author_name).setTextColor(textColor)
        requireViewById<SSTextView>(R.id.author_name).maxWidth = maxWidth

        // The icon's width and height both come from the same iconSize, so the icon is square.
        val imageView = requireViewById<SSImageView>(R.id.user_icon)
        val params: ViewGroup.LayoutParams = imageView.layoutParams
        params.width = DimenUtils.spToPx(context, nameIconSize.iconSize).toInt()
        params.height = DimenUtils.spToPx(context, nameIconSize.iconSize).toInt()
    }


    fun setTextColor(color: Int) {
        requireViewById<SSTextView>(R.id.author_name).setTextColor(color)
    }

    fun setName(name: CharSequence) {
        requireViewById<SSTextView>(R.id.author_name).text = name
    }

    /**
     * The getter returns the current text as a String; the setter goes through setName.
     */
    var name: String
        get() = requireViewById<SSTextView>(R.id.author_name).text.toString()
        set(value) = setName(value as CharSequence)

    /**
     * The Int is turned into its decimal string, so 301 becomes "301".
     */
    fun setAuthorType(authorType: Int) = setAuthorType(authorType.toString())

    fun setAuthorType(authorType: String?) {
        // The icon is visible only when the attribute allowed it and authorType is exactly "301".
        // A null or any other value hides it with GONE.
        requireViewById<SSImageView>(R.id.user_icon).visibility = if(userIconEnabled && authorType == "301") VISIBLE else GONE
    }
}
