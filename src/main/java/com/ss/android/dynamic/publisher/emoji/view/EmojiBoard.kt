/*
 * A white constraint layout that inflates its own content and hosts an emoji picker fragment in
 * its container view. Call attachToFragmentManager before setOnEmojiItemClickListener. The
 * listener is only handed to a fragment that has already been found in or placed into that
 * container, so setting it earlier has no effect.
 */
package com.ss.android.dynamic.publisher.emoji.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ss.android.dynamic.publisher.emoji.EmojiFragment
import com.ss.android.dynamic.publisher.emoji.EmojiSelectListener
import id.co.quavinia.R

class EmojiBoard @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attr, defStyleAttr) {
    private var containerFragment: Fragment? = null
    private var fragmentManager: FragmentManager? = null

    init {
        setBackgroundColor(Color.WHITE)
        // Sets params that make the board fill its parent's width and height.
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT)
        inflate(context, R.layout.py, this)
    }

    /**
     * If nothing is attached yet, or the container holds a fragment that is not an EmojiFragment,
     * the safe cast yields null and the listener is silently dropped.
     */
    fun setOnEmojiItemClickListener(listener: EmojiSelectListener) {
        (containerFragment as? EmojiFragment)?.setListener(listener)
    }

    fun attachToFragmentManager(fm: FragmentManager) {
        fragmentManager = fm
        // Reuses any fragment already in the container, such as one the manager restored, so a
        // second picker is not stacked on top. A new EmojiFragment is created and committed only
        // when none is found.
        containerFragment = fm.findFragmentById(R.id.container)
        if (null == containerFragment) {
            val fragment: Fragment = EmojiFragment.create()
            containerFragment = fragment
            fragmentManager?.beginTransaction()?.replace(R.id.container, fragment)?.commit()
        }
    }
}
