/*
 * A square topic avatar that can show a small corner badge. bindTopic and bindImage load the
 * avatar with 8dp rounded corners and a placeholder, then pass the forum type on to the badge
 * logic. The badge appears only when setLabelEnable(true) was called before binding and the type
 * has an image in labelResIds. Badge size depends on the view's measured width, so if the view is
 * not laid out yet the update is posted until after layout. The !! lookups throw if the inflated
 * layout lacks topic_avatar or topic_label.
 */
package com.ss.android.buzz.topic

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BzImage
import com.ss.android.uilib.base.SSImageView
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R

class BuzzTopicAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    // innerForumType 对应的角标图片
    private val labelResIds =
        SparseIntArray().apply {
            // Only type 2 maps to a badge. SparseIntArray.get returns 0 for any other type, which
            // means no badge.
            put(2, R.drawable.a4y)
        }
    private var labelEnabled: Boolean = false
    init {
        View.inflate(context, R.layout.a2y, this)
    }

    fun setLabelEnable(enable: Boolean) {
        labelEnabled = enable
    }

    private fun updateLabelWhenReady(innerForumType: Int) {
        if (!labelEnabled) return
        // A zero width or height means the view has not been measured yet. Posting runs the update
        // after layout, so the width check in updateLabelLayout sees a real size.
        if (width == 0 || height == 0) {
            post {
                updateLabelLayout(innerForumType)
            }
        } else {
            updateLabelLayout(innerForumType)
        }
    }

    fun setAvatarScaleType(type: ImageView.ScaleType) {
        findViewById<SSImageView>(R.id.topic_avatar)!!.scaleType = type
    }

    fun setLabelColor(color: Int) {
        val backgroundDrawable = GradientDrawable().apply {
            setColor(color)
            // This gives the label background the same 8dp rounding as the avatar.
            cornerRadius = DimensionUtils.dpToPx(8, context)
        }
        ViewCompat.setBackground(findViewById<SSImageView>(R.id.topic_label)!!, backgroundDrawable)
    }

    fun bindTopic(topic: BuzzTopic) {
        findViewById<SSImageView>(R.id.topic_avatar)!!
            .placeholder(R.drawable.any)
            .roundedCorner(DimensionUtils.dpToPx(8, rootView.context))
            .load(topic.background?.getUrlImageUrlList())
        // A null innerForumType becomes 0, so no badge is shown.
        updateLabelWhenReady(topic.innerForumType ?: 0)
    }

    private fun updateLabelLayout(innerForumType: Int) {
        val id = labelResIds.get(innerForumType)
        findViewById<SSImageView>(R.id.topic_label)!!.apply {
            // Hiding first clears a badge left from an earlier bind when the new type has none.
            visibility = View.GONE
            if (id > 0) {
                setImageResource(id)
                visibility = View.VISIBLE
                val l = layoutParams as? FrameLayout.LayoutParams
                // The negative 2dp margins push the badge slightly past the right and bottom
                // edges.
                l?.rightMargin = -DimensionUtils.dpToPx(2, context).toInt()
                l?.bottomMargin = -DimensionUtils.dpToPx(2, context).toInt()
                // For example, a width of 75dp or more gives a 22dp badge, 50dp up to 75dp gives
                // 18dp, and anything narrower keeps the badge's current size.
                if (this@BuzzTopicAvatarView.width.toFloat() >= DimensionUtils.dpToPx(75, context)) {
                    l?.width = DimensionUtils.dpToPx(22, context).toInt()
                    l?.height = DimensionUtils.dpToPx(22, context).toInt()
                    layoutParams = l
                } else if (this@BuzzTopicAvatarView.width.toFloat() >= DimensionUtils.dpToPx(50, context)) {
                    l?.width = DimensionUtils.dpToPx(18, context).toInt()
                    l?.height = DimensionUtils.dpToPx(18, context).toInt()
                }
                layoutParams = l
            }
        }
    }

    fun bindImage(image: BzImage?, innerForumType: Int) {
        findViewById<SSImageView>(R.id.topic_avatar)!!
            .placeholder(R.drawable.any)
            .roundedCorner(DimensionUtils.dpToPx(8, rootView.context))
            .load(image?.getUrlImageUrlList())

        // The label follows the innerForumType argument, not anything read from the image.
        updateLabelWhenReady(innerForumType)
    }
}
