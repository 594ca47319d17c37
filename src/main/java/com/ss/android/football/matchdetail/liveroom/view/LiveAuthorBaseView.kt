/*
 * Shows the author line of a live room message as one horizontal row: an avatar cropped to a
 * circle, then the sender's name. init builds both children once, and bind (also reachable as
 * setCardMeta) fills them from a CardMeta.
 */
package com.ss.android.football.matchdetail.liveroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.dynamic.chatroom.model.CardMeta
import com.ss.android.uilib.base.SSImageView
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R

/**
 * The author line of a live room message: the sender's avatar and name.
 */
class LiveAuthorBaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val avatar = SSImageView(context)
    private val name = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The avatar's side in pixels. The name's left gap is a third of it, so a 72px avatar
        // gives a 24px gap.
        val size = DimensionUtils.dpToPx(24, context).toInt()
        addView(avatar, LayoutParams(size, size))
        name.setPadding(size / 3, 0, 0, 0)
        name.setTextColor(0xFF616161.toInt())
        addView(name)
    }

    fun bind(author: CardMeta?) {
        // A null author, or one without a name, leaves the name empty.
        name.text = author?.name ?: ""
        avatar.placeholder(R.drawable.ah1).circleCrop()
        AppImageLoader.loadImage(avatar, author?.avatar)
    }

    fun setCardMeta(author: CardMeta?) = bind(author)
}
