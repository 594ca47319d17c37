/*
 * Binds one thumbnail row in two modes chosen by the sign of the position: a non-negative position
 * shows a placeholder icon with a "page of total" label, and a negative position shows the
 * category's icon or cover image with its title. In category mode, if the bean carries a highlight
 * with an id, the controller is asked on a background pool to show it. If it then reports the
 * highlight as shown, a hint popup is placed above the thumb on the UI thread and the highlight is
 * hidden again. setBean must run before bindPicture.
 */
package com.bytedance.i18n.ugc.pictures.deprecated.pic.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import com.bytedance.i18n.ugc.pictures.deprecated.pic.model.PoemCategory
import com.ss.android.application.app.image.loadUri
import com.ss.android.buzz.highlight.HighLightController
import com.ss.android.framework.AppInit
import com.ss.android.iconfont.IconDrawableBuilder
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.toPx
import id.co.quavinia.R
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.list_item_pic_thumb.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class PicThumbViewHolder(
    override val containerView: View,
    private val highLightManager: HighLightController
) : MediaOpenGalleryBridge(containerView), LayoutContainer {
    /**
     * Must be set through setBean before any bind, or reading it throws.
     */
    private lateinit var bean: PoemCategory

    private val context: Context = containerView.context

    /**
     * Measured once when first created, filling popupSize so later placement can center the popup
     * without a layout pass.
     */
    private val popupWindow: PopupWindow by lazy {
        PopupWindow(context).apply {
            contentView = LayoutInflater.from(context).inflate(R.layout.a3s, null).apply {
                val h = context.resources.getDimensionPixelOffset(R.dimen.rq)
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h)
                measure(View.MeasureSpec.makeMeasureSpec(DimenUtils.getWidth(context), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(DimenUtils.getHeight(context), View.MeasureSpec.AT_MOST))
                popupSize[0] = measuredWidth
                popupSize[1] = measuredHeight
            }
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.x9)))
        }
    }

    private val popupSize: IntArray by lazy { IntArray(2) }

    private val location: IntArray by lazy { IntArray(2) }

    companion object {
        /**
         * Built once from the application context and shared by every holder.
         */
        private val placeholderDrawable =
            IconDrawableBuilder.createDrawable(AppInit.sApplication.applicationContext, R.style.p3)
    }

    private fun showPopup(highLightId: String) {
        // Posting moves the work to the UI thread, since showPopup is called from a background
        // coroutine, and lets the row finish layout before its position is read.
        containerView.post {
            containerView.getLocationInWindow(location)
            if (containerView.visibility == View.VISIBLE && containerView.isShown) {
                // only show the hint when the thumb's right edge is still on screen
                if (location[0] + containerView.width < DimenUtils.getWidth(context)) {
                    // The receiver is evaluated first, so the lazy popup fills popupSize before
                    // the offsets read it. Example: thumb x 100, width 60, popup width 80 gives x
                    // = 100 + 30 - 40 = 90. The popup's bottom sits 10 dp below the thumb's top.
                    popupWindow.showAtLocation(containerView, 0,
                        location[0] + containerView.width / 2 - popupSize[0] / 2,
                        location[1] - popupSize[1] + 10.toPx(context).roundToInt())
                    // The highlight is hidden only after the popup has actually been shown.
                    GlobalScope.launch(ThreadPools.efficient()) {
                        highLightManager.hideHighLight(highLightId)
                    }
                }
            }
        }
    }

    fun setBean(bean: PoemCategory) {
        this.bean = bean
    }

    /**
     * size is in dp and sets a square image with 8 dp side margins. The top margin is half of (46
     * - size), using integer division: 24 gives 11 dp and 20 gives 13 dp.
     */
    private fun updateThumbLayout(size: Int) {
        val params = list_item_pic_thumb_iv.layoutParams as? ConstraintLayout.LayoutParams
        if (params != null) {
            val sizePx = size.toPx(context).toInt()
            params.height = sizePx
            params.width = sizePx
            val leftMargin = 8.toPx(context).roundToInt()
            val topMargin = ((46 - size) / 2).toPx(context).roundToInt()
            val rightMargin = 8.toPx(context).roundToInt()
            params.setMargins(leftMargin, topMargin, rightMargin, 0)
            list_item_pic_thumb_iv.layoutParams = params
        }
    }

    override fun bindPicture(position: Int) {
        if (position >= 0) {
            updateThumbLayout(24)
            list_item_pic_thumb_iv.setBackgroundResource(R.drawable.lr)
            list_item_pic_thumb_iv.setImageDrawable(placeholderDrawable)
            // The label gets the 1-based position and the picture count; position 0 of 5 pictures
            // passes 1 and 5.
            list_item_pic_thumb_tv.text = context.getString(R.string.ao8, position + 1, bean.pictures.size)
            list_item_pic_thumb_iv.scaleType = ImageView.ScaleType.CENTER
            // Only the first thumb pops in, scaling from 0 to 1 over 200 ms.
            if (position == 0) {
                list_item_pic_thumb_iv.scaleX = 0f
                list_item_pic_thumb_iv.scaleY = 0f
                list_item_pic_thumb_iv.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
            }
        } else {
            updateThumbLayout(20)
            list_item_pic_thumb_iv.setBackgroundResource(0)
            // A positive resource id wins; otherwise the cover URL is loaded with no placeholder.
            if (bean.iconResId > 0) {
                list_item_pic_thumb_iv.setImageResource(bean.iconResId)
            } else {
                list_item_pic_thumb_iv.placeholder(null).loadUri(bean.coverUrl)
            }
            list_item_pic_thumb_tv.text = bean.title
            list_item_pic_thumb_iv.scaleType = ImageView.ScaleType.FIT_XY
            bean.highLight?.let { highLight ->
                val highLightId = highLight.highLightId
                if (highLightId != null) {
                    // The show call and the shown check run off the main thread; the popup appears
                    // only if the controller confirms the highlight is shown.
                    GlobalScope.launch(ThreadPools.efficient()) {
                        highLightManager.showHighLight(highLight)
                        if (highLightManager.isHighLightShown(highLightId)) {
                            showPopup(highLightId)
                        }
                    }
                }
            }
        }
    }
}
