/*
 * Binds views of the given type by clearing any image from an SSImageView and painting its
 * background with one fixed color, parsed once at construction.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import android.graphics.Color
import com.bytedance.i18n.business.topic.framework.reset.TopicItemBinder
import com.ss.android.uilib.base.SSImageView

class GrayBackgroundBinder(private val viewType: Int) : TopicItemBinder<SSImageView> {
  private val backgroundColor = Color.parseColor("#747474");

  override fun getViewType(): Int {
    return viewType;
  }

  override fun bindView(view: SSImageView) {
    view.clearImage()
    view.setBackgroundColor(backgroundColor)
  }
}
