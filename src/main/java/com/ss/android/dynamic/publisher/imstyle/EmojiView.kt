/*
 * A frame layout that inflates a toggle with an emoji button and a keyboard button, and creates an
 * EmojiFragment at construction for callers to use through emojiFragment. This view never adds
 * that fragment to a fragment manager itself.
 */
package com.ss.android.dynamic.publisher.imstyle

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.ss.android.dynamic.publisher.emoji.EmojiFragment
import id.co.quavinia.R

class EmojiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr){

    var emojiIcon: View
        private set
    var imeIcon: View
        private set
    val emojiFragment: EmojiFragment

    init {
        emojiFragment = EmojiFragment.create()
        LayoutInflater.from(context).inflate(R.layout.sz, this)
        // The !! makes construction throw if the inflated layout lacks either button id.
        emojiIcon = findViewById(R.id.emoji_btn)!!
        imeIcon = findViewById(R.id.ime_btn)!!
    }

    /**
     * Shows the emoji button and removes the keyboard button from layout. No method in this class
     * swaps them back.
     */
    fun showEmojiMode(){
        emojiIcon.visibility = View.VISIBLE
        imeIcon.visibility = View.GONE
    }

}
