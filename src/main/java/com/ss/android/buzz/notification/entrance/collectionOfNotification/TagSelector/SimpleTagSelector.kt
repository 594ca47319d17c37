package com.ss.android.buzz.notification.entrance.collectionOfNotification.TagSelector

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.notification.entity.NotificationTab

/**
 * The notification tab's filter: one tag per list the server offers (with its unread count), the
 * selected one highlighted. A tap selects a tag unless the interceptor swallows it, then reports
 * the tag's name and list id.
 */
class SimpleTagSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private var tabs: List<NotificationTab> = emptyList()
    private val counts = HashMap<Int, Int>()
    private var selectedTabId: Int? = null
    private var interceptClick: (() -> Boolean)? = null

    /** Told the name and list id of a tag the user selects. */
    var onTabSelected: ((String?, Int?) -> Unit)? = null

    fun init(context: Context?) {
        isHorizontalScrollBarEnabled = false
        if (row.parent == null) {
            addView(row, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
    }

    /** Tags appear and go at once, without the default layout animations. */
    fun disableDefaultAnimator(view: ViewGroup) {
        view.layoutTransition = null
        row.layoutTransition = null
    }

    /** Asked before a tap selects a tag; true swallows the tap. */
    fun setShouldInterceptClickAndDoBeforeItemClick(block: () -> Boolean) {
        interceptClick = block
    }

    fun getSelectedTab(): NotificationTab? = tabs.firstOrNull { it.tabId != null && it.tabId == selectedTabId }

    /** Shows these tags with the tag of [selectedTabId] selected (when it is one of them). */
    fun setTabs(tabs: List<NotificationTab>?, selectedTabId: Int) {
        this.tabs = tabs ?: emptyList()
        this.selectedTabId = selectedTabId
        render()
    }

    /** The unread count shown on the tag of this list id. */
    fun updateTabCount(tabId: Int, count: Int?) {
        if (count == null || count <= 0) counts.remove(tabId) else counts[tabId] = count
        render()
    }

    private fun render() {
        row.removeAllViews()
        for (tab in tabs) {
            val id = tab.tabId
            val count = id?.let { counts[it] } ?: 0
            val tag = TextView(context).apply {
                text = if (count > 0) "${tab.name} $count" else tab.name
                gravity = Gravity.CENTER
                val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
                setPadding(pad * 2, pad, pad * 2, pad)
                setTextColor(if (id != null && id == selectedTabId) Color.parseColor("#FFFF3939") else Color.parseColor("#FF666666"))
                setOnClickListener {
                    if (interceptClick?.invoke() == true) return@setOnClickListener
                    selectedTabId = id
                    render()
                    onTabSelected?.invoke(tab.name, id)
                }
            }
            row.addView(tag)
        }
    }
}
