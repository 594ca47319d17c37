/*
 * Binder that reports the constructor integer as its view type and clears a TextView by blanking
 * its text.
 */
package com.bytedance.i18n.business.topic.framework.reset

import android.widget.TextView

class TextViewResetter(private val placeholderRes: Int) :
    TopicItemBinder<TextView> {

    override fun getViewType(): Int {
        return placeholderRes
    }

    override fun bindView(view: TextView) {
        view.text = ""
    }
}
