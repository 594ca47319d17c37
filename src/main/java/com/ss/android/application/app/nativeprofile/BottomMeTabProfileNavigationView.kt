/*
 * A menu panel for the profile tab that inflates its layout into itself and sends clicks from all
 * seven menu items to one OnMenuItemClickListener. It shows the debug group only when AppSettings
 * reports debug as enabled. It also shows badge counts for notifications and feedback. Clicks are
 * dropped until setCallback has been called.
 */
package com.ss.android.application.app.nativeprofile

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.ss.android.application.app.core.AppSettings
import com.ss.android.uilib.tablayout.utils.MsgViewUtils
import com.ss.android.uilib.utils.ViewUtils
import id.co.quavinia.R

class BottomMeTabProfileNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Null until setCallback is called; onClick does nothing while it is null.
     */
    private var callback: OnMenuItemClickListener? = null
    private lateinit var notificationTip: com.ss.android.uilib.tablayout.widget.MsgView
    private lateinit var feedbackTip: com.ss.android.uilib.tablayout.widget.MsgView

    /**
     * Runs during construction, so the lateinit badge fields are assigned before any count setter
     * can be called.
     */
    init {
        initViews()
    }

    interface OnMenuItemClickListener {

        fun onItemClick(view: android.view.View?)
    }

    /**
     * The clicked view is passed on unchanged, so the listener must tell the menu items apart by
     * the view, for example by its id.
     */
    override fun onClick(view: android.view.View?) {
        callback?.onItemClick(view)
    }

    private fun initViews() {
        ConstraintLayout.inflate(context, R.layout.bottom_me_tab_profile_navigation_view, this)

        // With ?. an item absent from the inflated layout is skipped instead of throwing.
        findViewById<View?>(R.id.bottom_tab_native_profile_menu_item_history)?.setOnClickListener(this)
        findViewById<View?>(R.id.bottom_tab_native_profile_menu_item_likes)?.setOnClickListener(this)
        findViewById<View?>(R.id.bottom_tab_native_profile_menu_item_saved)?.setOnClickListener(this)
        findViewById<View?>(R.id.bottom_tab_native_profile_menu_item_feedback)?.setOnClickListener(this)
        findViewById<View?>(R.id.bottom_tab_native_profile_menu_item_settings)?.setOnClickListener(this)
        findViewById<View?>(R.id.bottom_tab_native_profile_menu_item_debug)?.setOnClickListener(this)
        findViewById<View?>(R.id.bottom_tab_native_profile_menu_item_inbox)?.setOnClickListener(this)

        val debugGroup = findViewById<Group>(R.id.debug_group)
        // The !! makes construction throw if either badge view is missing from the layout.
        notificationTip = findViewById(R.id.notification_msg_tip)!!
        feedbackTip = findViewById(R.id.feedback_msg_tip)!!
        ViewUtils.updateVisibility(debugGroup, if (AppSettings.isDebugEnabled()) View.VISIBLE else View.GONE)
    }

    fun setCallback(callback: OnMenuItemClickListener) {
        this.callback = callback
    }

    /**
     * A count of zero or less hides the badge. A count such as 3 shows it with that number.
     */
    fun setFeedbackMsgCount(count: Int) {
        if (count <= 0) {
            ViewUtils.updateVisibility(feedbackTip, View.GONE)
        } else {
            MsgViewUtils.show(feedbackTip, count, false)
        }
    }

    /**
     * Follows the same rule as the feedback badge: a count at or below zero hides it, and a
     * positive count shows it.
     */
    fun setNotificationMsgCount(count: Int) {
        if (count <= 0) {
            ViewUtils.updateVisibility(notificationTip, View.GONE)
        } else {
            MsgViewUtils.show(notificationTip, count, false)
        }
    }
}
