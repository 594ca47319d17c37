/*
 * Fullscreen dark action bar that chooses one of two layouts by the current style key and centers
 * its like, share, comment and download views after they are bound.
 */
package com.ss.android.buzz.immersive.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import com.ss.android.buzz.section.interactionbar.label.ActionBarDrawables
import id.co.quavinia.R

open class BuzzDarkFullscreenActionBarView(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : BuzzDarkActionBarView(context, attrs, defStyleAttr) {

  override fun getLayoutId(): Int {
    return if (ActionBarDrawables.getStyleKey() == "item_num_5") R.layout.q4 else R.layout.e6
  }

  override fun bindViews() {
    // The parent binds the views first, and the null-safe calls skip any view the chosen layout
    // lacks.
    super.bindViews()
    likeView?.gravity = Gravity.CENTER
    shareView?.gravity = Gravity.CENTER
    commentView?.gravity = Gravity.CENTER
    downloadView?.gravity = Gravity.CENTER
  }
}
