/*
 * Shows a bottom-anchored sheet listing the user's accounts, loaded by AccountSwitchViewModel and
 * drawn by one multi-type adapter whose item classes map to add-account, footer, account and
 * spacer binders. The row binders call back into the dialog only to record which action the user
 * picked. Nothing is reported until onDestroy, which sends a SwitchAccountResult with that action
 * and the number of account rows on screen. The view model's list drives the sheet: each new list
 * replaces the rows, and a null or empty list closes the dialog. initRecyclerView runs from
 * onActivityCreated, after onCreate has set up the view model and after the view has been
 * inflated.
 */
package com.ss.android.buzz.switchaccount.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.ss.android.buzz.event.send
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.buzz.switchaccount.SwitchAccountResult
import com.ss.android.buzz.switchaccount.ui.view.AccountDividerItem
import com.ss.android.buzz.switchaccount.ui.view.AccountDataItem
import com.ss.android.buzz.switchaccount.ui.view.AddAccountAdapter
import com.ss.android.buzz.switchaccount.ui.view.AddAccountFooter
import com.ss.android.buzz.switchaccount.ui.view.EmptySwitchAccountState
import com.ss.android.buzz.switchaccount.ui.view.LoadingAccountAdapter
import com.ss.android.buzz.switchaccount.ui.view.SpacerAdapter
import com.ss.android.buzz.switchaccount.ui.view.SwitchAccountAdapter
import com.ss.android.buzz.switchaccount.ui.view.SwitchMaxHeightRecyclerView
import com.ss.android.buzz.switchaccount.ui.viewmodel.AccountSwitchViewModel
import com.ss.android.framework.AppInit
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.page.AbsDialogFragment
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R

class BuzzAccountSwitchDialog : AbsDialogFragment() {

    lateinit var viewModel: AccountSwitchViewModel
    private val adapter = SafeMultiTypeAdapter()
    /**
     * Stays NO_ACTION_FINISHED, reported as "cancel", unless a row callback runs; a later callback
     * overwrites an earlier one, so only the last choice is reported.
     */
    private var pendingAction = BuzzAccountSwitchDialog.NO_ACTION_FINISHED

    // Only records the chosen action; the event itself is sent in onDestroy.
    private fun sendAddAccountEvent() {
        pendingAction = BuzzAccountSwitchDialog.REQUEST_ADD_ACCOUNT
    }

    override fun onDestroy() {
        // Counts only AccountDataItem rows, so footers, empty state and dividers are left out;
        // items [account, divider, account, footer] give 2.
        val loginAccountCount = adapter.items?.count { it is AccountDataItem }
        // Any value other than the two request codes, including the initial NO_ACTION_FINISHED, is
        // reported as "cancel".
        val action = when (pendingAction) {
            BuzzAccountSwitchDialog.REQUEST_ADD_ACCOUNT -> "add_account"
            BuzzAccountSwitchDialog.REQUEST_SWITCH_ACCOUNT -> "switch_account"
            else -> "cancel"
        }
        SwitchAccountResult(
            action,
            loginAccountCount!!
        ).send()
        super.onDestroy()
    }

    // Only records the chosen action; the event itself is sent in onDestroy.
    private fun sendSwitchAccountEvent() {
        pendingAction = BuzzAccountSwitchDialog.REQUEST_SWITCH_ACCOUNT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model and its loaded list live as long as the
        // dialog instance.
        viewModel = ViewModelProviders.of(this).get(AccountSwitchViewModel::class.java)
        setStyle(0, R.style.aa)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().requireViewById<SSImageView>(R.id.switch_account_btn_close).setOnClickListener(
            object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(view: View?) {
                    dismissAllowingStateLoss()
                }
            }
        )
        // Stretches the window to full width and pins it to the bottom, sized to its content.
        dialog?.window?.apply {
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
        }
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // Both add-account paths, the empty state and the footer, record REQUEST_ADD_ACCOUNT,
        // while account rows record REQUEST_SWITCH_ACCOUNT.
        adapter.apply {
            register(
                EmptySwitchAccountState::class.java,
                AddAccountAdapter(this@BuzzAccountSwitchDialog, this@BuzzAccountSwitchDialog::sendAddAccountEvent)
            )
            register(
                AddAccountFooter::class.java,
                LoadingAccountAdapter(this@BuzzAccountSwitchDialog, this@BuzzAccountSwitchDialog::sendAddAccountEvent)
            )
            register(
                AccountDataItem::class.java,
                SwitchAccountAdapter(this@BuzzAccountSwitchDialog, this@BuzzAccountSwitchDialog::sendSwitchAccountEvent)
            )
            register(AccountDividerItem::class.java, SpacerAdapter())
        }

        val recyclerView = this.requireView()
            .requireViewById<SwitchMaxHeightRecyclerView>(R.id.switch_account_recycler_view)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Caps only the list so header plus list stay within two thirds of the screen; with a 1920
        // px screen, a 144 px header and a 2 px divider, the list gets at most 1280 − 146 = 1134
        // px.
        val maxHeight = DimenUtils.getScreenHeight(AppInit.appContext) * 2 / 3
        val headerHeight = requireView().requireViewById<FrameLayout>(R.id.switch_account_header)
            .layoutParams.height + requireView().requireViewById<View>(R.id.switch_account_divider)
            .layoutParams.height
        recyclerView.mMaxHeight = maxHeight - headerHeight
        // Bound to this fragment's lifecycle; each list replaces all rows and redraws them in
        // full, and a null or empty list closes the sheet instead of showing it blank.
        viewModel.accountItems.observe(this, Observer {
            if (it.isNullOrEmpty()) {
                dismissAllowingStateLoss()
            } else {
                adapter.setItems(it.toMutableList())
                adapter.notifyDataSetChanged()
            }
        })
        // Starts loading; the result reaches the sheet only through the observer registered above.
        viewModel.loadAccounts()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cu, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val REQUEST_ADD_ACCOUNT = 1
        private const val REQUEST_SWITCH_ACCOUNT = 2
        private const val NO_ACTION_FINISHED = 0
    }
}
