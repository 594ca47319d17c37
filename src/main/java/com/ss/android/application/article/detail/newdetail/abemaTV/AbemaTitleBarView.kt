/*
 * A title bar that inflates its own layout and forwards taps on its back and more buttons to an
 * AbemaCallback as onClose and onShare. Until setClickCallBack is called, taps are dropped. The
 * avatar and title views are looked up, but nothing else uses them here.
 */
package com.ss.android.application.article.detail.newdetail.abemaTV

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ss.android.uilib.AbsClickListener
import id.co.quavinia.R

class AbemaTitleBarView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
  private val backButton: ImageView
  private val moreButton: ImageView
  private val avatarView: ImageView
  private val titleText: TextView
  private var clickCallback: AbemaCallback? = null

  private val clickListener = object : AbsClickListener() {
    override fun doClick(v: View?) {
      // A view with any other id, or a null view, does nothing.
      when (v?.id) {
        R.id.abema_titleBar_back -> {
          clickCallback?.onClose()
        }
        R.id.abema_titleBar_more -> {
          clickCallback?.onShare()
        }
      }
    }
  }

  init {
    // Inflation must come before the lookups below. The !! operators throw if the layout lacks one
    // of these ids.
    inflate(context, R.layout.abema_title_bar, this)
    setBackgroundColor(ContextCompat.getColor(context, R.color.C0_test))

    backButton = findViewById(R.id.abema_titleBar_back)!!
    moreButton = findViewById(R.id.abema_titleBar_more)!!
    avatarView = findViewById(R.id.abema_titleBar_avatar)!!
    titleText = findViewById(R.id.abema_titleBar_text)!!

    backButton.setOnClickListener(clickListener)
    moreButton.setOnClickListener(clickListener)
  }

  fun setClickCallBack(callback: AbemaCallback) {
    clickCallback = callback
  }
}
