/*
 * Shows one push setting with a switch and drives its toggling by hand. bindItem reads the item's
 * model to set the label, the checked state and the divider. It then installs a touch listener
 * that consumes every event, so SwitchCompat never toggles by itself. For toggleable items a tap
 * flips the model status between 1 and 4, and launchUpdate sends it to the presenter on a
 * background dispatcher. Other items are dimmed and may open the system notification settings.
 */
package com.ss.android.buzz.pushsetting.view

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat

import com.bytedance.i18n.business.framework.notify.service.PrefsManager
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.DebugFlags
import com.ss.android.buzz.pushsetting.presenter.PushSettingListener
import com.ss.android.framework.AppInit
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.toast.ToastUtils

import id.co.quavinia.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SwitchViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseViewHolder(inflater.inflate(R.layout.jw, parent, false)) {

    fun bindItem(item: SwitchItem, presenter: PushSettingListener) {
        itemView.findViewById<SSTextView>(R.id.push_setting_item_tv)!!.text = item.itemModel.name
        // 状态为1时开关打开
        itemView.findViewById<SwitchCompat>(R.id.push_setting_item_check)!!.isChecked =
            item.itemModel.status == 1

        // 显示底部分割线
        itemView.findViewById<View>(R.id.push_setting_item_bottom_line)!!
            .visibility = if (item.bottomLineVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // 设置高亮状态、事件
        if (item.toggleable) {
            // The listener returns true for every event, so the switch's own toggle never runs.
            // The new state is applied only on ACTION_UP, and status is read at that moment, so
            // successive taps alternate.
            itemView.findViewById<SwitchCompat>(R.id.push_setting_item_check)!!.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    // 修改为另外一种状态
                    val newChecked =
                        item.itemModel.status != 1
                    itemView.findViewById<SwitchCompat>(R.id.push_setting_item_check)!!.isChecked =
                        newChecked

                    // 更新status状态：1为开启，4为关闭
                    val newStatus = if (newChecked) {
                        1
                    } else {
                        4
                    }
                    // The model changes before the update is sent and keeps this value whatever
                    // updateSetting returns, so a later rebind shows it.
                    item.itemModel.status = newStatus

                    val id = item.itemModel.key

                    // 通知presenter更新设置
                    id?.let {
                        // With a null key only the switch and the model change; no update is sent.
                        launchUpdate(presenter, it, newStatus, newChecked, item)
                    }
                }
                true
            }
            // Alpha is set in both branches because a recycled holder may still carry the dimmed
            // value from a non-toggleable item.
            itemView.findViewById<SwitchCompat>(R.id.push_setting_item_check)!!.alpha = 1f
        } else {
            // 不可操作
            itemView.findViewById<SwitchCompat>(R.id.push_setting_item_check)!!.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    // 没有开启通知权限，拉起通知权限界面
                    if (!ServiceFactory.getService(PrefsManager::class.java).isNotificationEnabled(AppInit.sApplication)) {
                        // The check runs on each release, so once notifications are enabled a tap
                        // here does nothing.
                        NotificationSettingsOpener.open(itemView.context)
                    }
                }
                true // 消费事件，禁止onCheckedChanged的触发
            }
            // Half alpha marks the switch as not operable.
            itemView.findViewById<SwitchCompat>(R.id.push_setting_item_check)!!.setAlpha(0.5f)
        }
    }

    private fun launchUpdate(
        presenter: PushSettingListener,
        id: Int,
        newStatus: Int,
        newChecked: Boolean,
        item: SwitchItem
    ): Job {
        // Each call builds its own scope on the background dispatcher, separate from the view's
        // lifecycle.
        return CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
            val modifyResult = presenter.updateSetting(id, newStatus)
            // The result is used only for a debug-build toast, shown after switching to the main
            // dispatcher because toasts are UI work.
            withContext(ThreadPools.mainDispatcher()) {
                if (DebugFlags.isDebug()) {
                    ToastUtils.show("debug: modify setting {${item.itemModel.name}} : $modifyResult", Toast.LENGTH_SHORT)
                }
            }
        }
    }

}
