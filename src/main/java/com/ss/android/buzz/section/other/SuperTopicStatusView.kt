/*
 * Shows one status row for a super topic, an icon beside a line of text, 36 dp high and as wide as
 * its parent. setStatus picks the icon, text and text color from the three constants in the
 * TopicStatus companion and makes the row visible on every call. Instances compare by class alone,
 * so any two of these views are equal and share one hash code.
 */
package com.ss.android.buzz.section.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import kotlinx.android.synthetic.main.a2b.view.*

class SuperTopicStatusView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.a2b, this)
        // These params are set during construction, so a parent that later adds the view with its
        // own params replaces them.
        layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (DimensionUtils.dpToPx(36, context)).toInt())
    }

    override fun hashCode(): Int {
        return this::class.java.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        return true
    }

    fun setStatus(status: Int) {
        visibility = View.VISIBLE
        // A status outside 1 to 3 matches no branch: the row still becomes visible but keeps
        // whatever icon and text it showed before, or the layout defaults on first use.
        when (status) {
            TopicStatus.STATE_EXAMING -> {
                status_icon.setImageResource(R.drawable.a7l)
                status_text.text = resources.getText(R.string.my)
                status_text.setTextColor(
                    ContextCompat.getColor(context, R.color.eu)
                )
            }
            TopicStatus.STATE_DELETED -> {
                status_icon.setImageResource(R.drawable.a4c)
                status_text.text = resources.getText(R.string.mx)
                status_text.setTextColor(
                        ContextCompat.getColor(context, R.color.em)
                )
            }
            TopicStatus.STATE_VOTED_ON -> {
                status_icon.setImageResource(R.drawable.a8i)
                status_text.text = resources.getText(R.string.mz)
                status_text.setTextColor(
                    ContextCompat.getColor(context, R.color.g4)
                )
            }
        }
    }

    // Naming the companion TopicStatus lets the when branches and callers refer to the values as
    // TopicStatus.STATE_DELETED and the like.
    companion object TopicStatus {
        const val STATE_EXAMING = 1
        const val STATE_DELETED = 2
        const val STATE_VOTED_ON = 3
    }
}
