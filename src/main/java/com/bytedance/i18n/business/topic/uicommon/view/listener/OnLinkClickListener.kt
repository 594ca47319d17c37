package com.bytedance.i18n.business.topic.uicommon.view.listener

/**
 * Told of a link tapped in a topic page's text.
 */
interface OnLinkClickListener {
    fun onLinkClick(link: String)
}
