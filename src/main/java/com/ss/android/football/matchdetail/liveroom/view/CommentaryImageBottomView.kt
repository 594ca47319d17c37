package com.ss.android.football.matchdetail.liveroom.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ss.android.buzz.BzImage
import com.ss.android.football.matchdetail.model.CommentaryItem2
import id.co.quavinia.R

/**
 * Below a message's first picture: "More pictures (n)" while the others are not open yet.
 */
class CommentaryImageBottomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun bind(images: List<BzImage>, item: CommentaryItem2) {
        visibility = if (images.size > 1 && !item.isBottomHidden) VISIBLE else GONE
        text = context.getString(R.string.football_more_images) + " (" + (images.size - 1) + ")"
    }
}
