/*
 * Shows the end-of-video ad panel with an icon, a text label and a colored action button.
 * initViews runs super.initViews(), then looks up the panel's views in contentView and keeps the
 * background's GradientDrawable so the button color can be changed later. The property
 * declarations run before the init block, so the lookups made in init are not reset to null
 * afterwards. Callers then set the icon style, button color, text and click listener. adjustLayout
 * always hands landscape to the base class.
 */
package com.ss.android.application.article.video

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView

import id.co.quavinia.R

class BuzzVideoAdCompleteLayout constructor(context: Context, attrs: AttributeSet? = null) : BaseAdCompleteLayout(context, attrs) {
    var mCompleteLayoutImage: SSImageView? = null
    var mCompleteLayoutBg: SSImageView? = null
    var mCompleteLayoutText: SSTextView? = null
    var mCompleteLayout: ViewGroup? = null
    var actionBtnGradientDrawable: GradientDrawable? = null


    constructor(context: Context) : this(context, null)

    init {
        initViews()
    }

    override fun initViews() {
        super.initViews()
        mCompleteLayoutImage = contentView.findViewById(R.id.complete_layout_image)
        mCompleteLayoutText = contentView.findViewById(R.id.complete_layout_text)
        mCompleteLayout = contentView.findViewById(R.id.complete_layout_button)
        mCompleteLayoutBg = contentView.findViewById(R.id.complete_layout_bg)
        // This is null when the background is not a GradientDrawable, and then
        // setActionButtonColor does nothing.
        actionBtnGradientDrawable = mCompleteLayoutBg?.background as? GradientDrawable
    }

    override fun getLayout(): Int {
        return R.layout.buzz_video_ad_complete_layout
    }

    /**
     * Style 1 selects the download icon and any other value selects the view-more icon. If the
     * vector cannot be created, the current image stays.
     */
    override fun setIconStyle(style: Int) {
        if (style == 1) {
            val dw =
                VectorDrawableCompat.create(context.resources, R.drawable.vector_ad_download, null)
            if (dw != null) {
                mCompleteLayoutImage?.setImageDrawable(dw)
            }
        } else {
            val dw =
                VectorDrawableCompat.create(context.resources, R.drawable.vector_ad_view_more, null)
            if (dw != null) {
                mCompleteLayoutImage?.setImageDrawable(dw)
            }
        }
    }

    /**
     * The same listener goes on the button and on the whole content view, so a tap anywhere on the
     * panel fires it, and passing null clears both.
     */
    override fun setOnCompleteClickListener(l: View.OnClickListener?) {
        mCompleteLayout?.setOnClickListener(l)
        contentView?.setOnClickListener(l)
    }

    // always laid out as landscape, whatever is passed in
    override fun adjustLayout(isLandscape: Boolean) {
        super.adjustLayout(true)
    }

    override fun setActionButtonColor(color: String?) {
        // Color.parseColor throws on a null or malformed string such as "#12", and the catch then
        // applies the fixed fallback color instead.
        try {
            actionBtnGradientDrawable?.setColor(Color.parseColor(color))
        } catch (e: Exception) {
            actionBtnGradientDrawable?.setColor(Color.parseColor("#2090E6"))
        }
    }

    override fun setButtonText(text: String?) {
        // A null text keeps whatever text was shown before.
        if (text != null) mCompleteLayoutText?.setText(text)
    }

}
