/*
 * Inflates the notification switch row and binds it from its state, then takes the switch's taps
 * itself through a touch listener. On release, the listener checks the system permission, and then
 * either opens the system page or flips the item's status, stores the flag and tells the
 * presenter.
 */
package com.ss.android.buzz.pushsetting.view

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import com.bytedance.i18n.business.framework.notify.service.PrefsManager
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.buzz.pushsetting.presenter.PushSettingListener
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

/**
 * The app's notification switch. Turning it sets the user's notify flag (synced to the server
 * when the page pauses) and makes the setting rows follow; while the system blocks the app's
 * notifications a tap opens the system's page for that instead.
 */
class SwitchStateAdapter(private val presenter: PushSettingListener) :
    Checks<PushSettingSwitchState, SwitchViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SwitchViewHolder {
        return SwitchViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: SwitchViewHolder, item: PushSettingSwitchState) {
        val view = holder.itemView
        view.findViewById<SSTextView>(R.id.push_setting_item_tv)!!.text = item.itemModel.name
        view.findViewById<View>(R.id.push_setting_item_bottom_line)!!.visibility =
            if (item.bottomLineVisible) View.VISIBLE else View.GONE
        // The !! makes a layout that lacks these views fail at bind time.
        val check = view.findViewById<SwitchCompat>(R.id.push_setting_item_check)!!
        // Only status 1 shows as on; any other status shows as off.
        check.isChecked = item.itemModel.status == 1
        // Alpha is forced to 1 on every bind, so a reused view shows the switch fully opaque
        // whatever it showed before.
        check.alpha = 1f
        // The listener returns true for every event, so the switch never toggles itself; its
        // checked state changes only through the code below, on ACTION_UP.
        check.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val prefs = ServiceFactory.getService(PrefsManager::class.java)
                // When the system blocks notifications, the switch and the item's status are left
                // as they are.
                if (!prefs.isSystemEnabled(view.context)) {
                    NotificationSettingsOpener.open(view.context)
                } else {
                    // The new state is the opposite of the stored one: status 1 becomes 4 (off),
                    // and any other status becomes 1 (on).
                    val enabled = item.itemModel.status != 1
                    item.itemModel.status = if (enabled) 1 else 4
                    check.isChecked = enabled
                    // The flag is set and then saved with the context; AppSettingsManager records
                    // the same choice, and the presenter makes the setting rows follow it.
                    prefs.setFlag(enabled)
                    prefs.saveState(view.context)
                    AppSettingsManager.getInstance().markApnNotify(enabled)
                    presenter.updateSwitchStates(enabled)
                }
            }
            true
        }
    }
}
