/*
 * Connects the push-setting fragment to an activity-scoped PushSettingViewModel and a multi-type
 * adapter. bindView attaches the adapter to the RecyclerView, observes the view model's list of
 * view states and asks it to refresh, and each emitted list replaces the adapter items wholesale.
 * The item adapters call back through PushSettingListener: updateSwitchStates changes which rows
 * are toggleable, and toggleSetting forwards to the view model. A snapshot of the system
 * notification permission, taken at construction and on each pause, lets refreshState rebuild the
 * list when the user changed it outside the app.
 */
package com.ss.android.buzz.pushsetting.presenter

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.framework.notify.service.PrefsManager
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.application.app.core.DebugFlags
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.buzz.pushsetting.BuzzPushSettingFragment
import com.ss.android.buzz.pushsetting.view.DividerAdapter
import com.ss.android.buzz.pushsetting.view.EmptyAdapter
import com.ss.android.buzz.pushsetting.view.ErrorAdapter
import com.ss.android.buzz.pushsetting.view.PushSettingEmptyState
import com.ss.android.buzz.pushsetting.view.PushSettingErrorState
import com.ss.android.buzz.pushsetting.view.PushSettingLoadingState
import com.ss.android.buzz.pushsetting.view.PushSettingMessageState
import com.ss.android.buzz.pushsetting.view.PushSettingSuccessState
import com.ss.android.buzz.pushsetting.view.PushSettingSwitchState
import com.ss.android.buzz.pushsetting.view.SuccessAdapter
import com.ss.android.buzz.pushsetting.view.SwitchAdapter
import com.ss.android.buzz.pushsetting.view.SwitchItem
import com.ss.android.buzz.pushsetting.view.SwitchStateAdapter
import com.ss.android.buzz.pushsetting.view.TitleAdapter
import com.ss.android.buzz.pushsetting.viewmodel.PushSettingViewModel
import com.ss.android.framework.AppInit
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R

class PushSettingPresenter(val fragment: BuzzPushSettingFragment) : PushSettingListener {
    private val statisticHelper = fragment.statisticHelper

    private val viewModel: PushSettingViewModel
    private val adapter = SafeMultiTypeAdapter()
    /**
     * This snapshot is compared in refreshState and renewed in onPause, so a change made while the
     * screen is away is detected on return.
     */
    private var systemNotificationEnabled = ServiceFactory.getService(PrefsManager::class.java).isSystemEnabled(
        AppInit.sApplication
    )
    private val wasAdded = fragment.isAdded
    /**
     * updateSwitchStates sets this flag and nothing resets it, so once it is true every later
     * pause syncs user settings.
     */
    private var hasChanged = false

    init {
        // The view model is scoped to the host activity, reached by casting the RecyclerView's
        // context to FragmentActivity, so it outlives a recreated fragment view.
        viewModel = ViewModelProviders.of(fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.context as FragmentActivity)
            .get(PushSettingViewModel::class.java)

        // Each view-state class maps to one item adapter; PushSettingLoadingState, which the
        // repository appends after the setting rows, is drawn by DividerAdapter.
        adapter.register(SwitchItem::class.java, SwitchAdapter(this))
        adapter.register(PushSettingSwitchState::class.java, SwitchStateAdapter(this))
        adapter.register(PushSettingMessageState::class.java, TitleAdapter(this))
        adapter.register(PushSettingEmptyState::class.java, EmptyAdapter(this))
        adapter.register(PushSettingErrorState::class.java, ErrorAdapter(this))
        adapter.register(PushSettingSuccessState::class.java, SuccessAdapter(this))
        adapter.register(PushSettingLoadingState::class.java, DividerAdapter(this))
    }

    fun onPause() {
        systemNotificationEnabled = ServiceFactory.getService(PrefsManager::class.java).isSystemEnabled(
            AppInit.sApplication
        )

        // Only after a switch change does the presenter sync settings and then call onLogout on
        // AppSettingsManager.
        if (hasChanged) {
            AppSettingsManager.getInstance().syncUserSettingsNow()
            AppSettingsManager.getInstance().onLogout(AppInit.sApplication)
        }
    }

    override fun bindView() {
        fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.layoutManager = LinearLayoutManager(
            fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.context
        )
        fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = adapter
        fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.itemAnimator = null

        // Observers from an earlier bind are removed first, because refreshState can call bindView
        // again and a second observer would apply every update twice.
        viewModel.getViewStates().removeObservers(fragment.viewLifecycleOwner)
        viewModel.getViewStates().observe(
            fragment.viewLifecycleOwner,
            Observer { items ->
                val filtered = items ?: arrayListOf()
                adapter.items = filtered
                adapter.notifyDataSetChanged()
            }
        )

        viewModel.refresh()
    }

    fun refreshState() {
        val systemEnabled = ServiceFactory.getService(PrefsManager::class.java).isSystemEnabled(
            AppInit.sApplication
        )
        // The list is rebound, which also refetches through viewModel.refresh, only when the
        // permission differs from the snapshot taken at the last pause.
        if (systemNotificationEnabled != systemEnabled) {
            bindView()
        }

        if (DebugFlags.isDebugEnabled()) {
            ToastUtils.showToast(
                "[debug]system enable: ${ServiceFactory.getService(PrefsManager::class.java).isSystemEnabled(AppInit.sApplication)}, sdk enable:${ServiceFactory.getService(PrefsManager::class.java).isSdkEnabled()}",
                Toast.LENGTH_LONG
            )
        }
    }

    override fun updateSwitchStates(enabled: Boolean) {
        hasChanged = true
        // Rows whose key is 1342, the key the repository gives its top switch row, keep their
        // toggleable flag; every other SwitchItem takes the value of enabled and is redrawn in
        // place.
        adapter.items.forEach {
            if (it is SwitchItem) {
                if (it.itemModel.key == 1342) {
                    //ignore
                    return@forEach
                }
                it.toggleable = enabled
                adapter.notifyItemChanged(adapter.items.indexOf(it))
            }
        }
    }

    override fun toggleSetting(type: Int, status: Int): Boolean? {
        return viewModel.toggleSetting(type, status)
    }
}
