package com.ss.android.buzz.section.head.userhead

import android.content.Context
import android.util.AttributeSet
import com.ss.android.uilib.base.SSTextView

/**
 * The line above a card that tells why the post is recommended (its hat's title).
 */
class ArticleDescHatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SSTextView(context, attrs, defStyleAttr) {

    init {
        maxLines = 1
        setTextColor(0xff999999.toInt())
    }
}
