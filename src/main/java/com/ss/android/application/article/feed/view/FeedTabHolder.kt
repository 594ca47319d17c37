package com.ss.android.application.article.feed.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ss.android.uilib.tablayout.widget.MsgView

/**
 * What the main page keeps for one bottom tab: its id, its views and the tag of its fragment
 * (null for a tab that opens a page instead of showing a fragment).
 */
class FeedTabHolder(val isInit: Boolean) {
    var tabId: Int = View.NO_ID
    var fragmentTag: String? = null
    lateinit var tabView: View
    lateinit var iconView: ImageView
    lateinit var textView: TextView
    lateinit var badgeViewV2: MsgView
    lateinit var badgeDotView: View
}
