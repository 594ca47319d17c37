/*
 * Binder that reports the constructor integer as its view type and clears an SSImageView by
 * calling its reset.
 */
package com.bytedance.i18n.business.topic.framework.reset

import com.ss.android.uilib.base.SSImageView

class ImageViewResetter(private val placeholderRes: Int) :
    TopicItemBinder<SSImageView> {

    override fun getViewType(): Int {
        return placeholderRes
    }

    override fun bindView(view: SSImageView) {
        view.reset()
    }
}
