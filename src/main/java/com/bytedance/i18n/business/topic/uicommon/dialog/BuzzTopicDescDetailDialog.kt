/*
 * Shows a dialog with a BuzzTopic's icon, name and description in a box 80% of the screen wide.
 * newInstance stores the topic in the arguments, and initViews reads it back, sizes the box and
 * fills the views. initViews then hands description sizing to DescTextLayoutRunnable, which reads
 * topic and textMaxHeight before the text view first draws. Debounced listeners on the close icon
 * and on the outer area each dismiss the dialog.
 */
package com.bytedance.i18n.business.topic.uicommon.dialog

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment
import com.ss.android.framework.imageloader.base.ImageLoaderView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R

class BuzzTopicDescDetailDialog: BuzzDialogFragment() {
  /**
   * Internal so DescTextLayoutRunnable can read the description; stays null until initViews runs.
   */
  internal var topic: BuzzTopic? = null
  private var dialogWidth: Int = 0
  /**
   * Pixel height above which the description is clamped and made scrollable; it is set in
   * initViews before the pre-draw runnable reads it.
   */
  internal var textMaxHeight: Int = 0

  companion object {
    fun newInstance(topicInfo: BuzzTopic): BuzzTopicDescDetailDialog {
      return BuzzTopicDescDetailDialog().apply {
        arguments = Bundle().apply {
          putParcelable("bundle_tabinfo", topicInfo)
        }
      }
    }
  }

    override fun getLayoutId() = R.layout.sq

    override fun initViews(view: View) {
        topic = arguments?.getParcelable("bundle_tabinfo")

        requireView().findViewById<ConstraintLayout>(R.id.ly_desc_dialog)!!.run {
            layoutParams.apply {
                // Example: a 1080 px wide screen gives 1080 * 0.8 = 864 px.
                dialogWidth = (DimenUtils.getScreenWidth(view.context) * 0.8).toInt()
                width = dialogWidth
            }
        }

        requireView().findViewById<SSImageView>(R.id.iv_desc_dialog_icon)!!.run {
            val iconView: SSImageView = placeholder(R.drawable.jz)
                .roundedCorner(DimenUtils.dpToPx(view.context, 4))
            AppImageLoader.loadImage(iconView, topic?.background)
        }

        requireView().findViewById<SSTextView>(R.id.tv_desc_dialog_title)!!.run {
            text = topic?.name
        }
        // Keeps a 288:384 width-to-height ratio minus 112dp. dialogWidth must already be set
        // above, because a width of 0 would make this negative. Example: 864 px gives 1152 px
        // minus 112dp.
        textMaxHeight = ((dialogWidth * 384 / 288) - DimenUtils.dpToPx(view.context, 112)).toInt()

        // 获取文案长度
        requireView().findViewById<SSTextView>(R.id.tv_desc_dialog_text)!!.apply {
            // Measuring waits until just before the first draw, when the text view has its
            // laid-out width.
            OneShotPreDrawListener.add(
                this,
                DescTextLayoutRunnable(
                    this,
                    this@BuzzTopicDescDetailDialog,
                    view
                )
            )
        }

        requireView().findViewById<SSImageView>(R.id.iv_desc_dialog_close)!!.run {
            setOnClickListener(CloseClickListener(500L, 500L, this@BuzzTopicDescDetailDialog))
        }
        requireView().findViewById<ConstraintLayout>(R.id.desc_dialog_outer)!!.run {
            setOnClickListener(OuterClickListener(DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL, this@BuzzTopicDescDetailDialog))
        }
    }
}
