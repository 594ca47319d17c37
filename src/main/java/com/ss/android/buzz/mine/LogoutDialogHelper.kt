/*
 * Shows a logout confirmation dialog for a fragment. It reads the saved account count and a
 * display name on a background dispatcher, then returns to the main dispatcher to build and show
 * the dialog. The two nullable callbacks on this singleton are shared by every dialog it shows.
 * They are read only when a button is tapped, and each runs after the dialog is dismissed.
 */
package com.ss.android.buzz.mine

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.dialog.kirby.KirbyDialog
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.switchaccount.SwitchAccountConfig
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LogoutDialogHelper {
    /**
     * Invoked when confirm is tapped; a later assignment replaces the earlier one for every
     * dialog, and null means confirm only dismisses the dialog.
     */
    var confirmAction: (() -> Unit)? = null

    // 取消退出登录
    var cancelAction: (() -> Unit)? = null

    /**
     * The coroutine runs in the fragment's lifecycle scope, so the dialog is never shown if that
     * scope is cancelled during the background read; tag becomes the dialog's fragment tag.
     */
    fun showLogoutDialog(fragment: Fragment, tag: String) {
        fragment.lifecycleScope.launch(ThreadPools.mainDispatcher()) {
            // These defaults stay in place only if the background block throws; otherwise
            // withContext finishes assigning them before the dialog is built.
            var accountSize = 0
            var userName = ""
            withContext(ThreadPools.backgroundDispatcher()) {
                accountSize = ServiceFactory.getService(SwitchAccountConfig::class.java)
                    .getAccountManager()
                    .getAccountCount()

                // Uses userName, or screenName when userName is empty.
                userName = SpipeData.instance().userName.ifEmpty {
                    SpipeData.instance().screenName.ifEmpty { "" }
                }
            }

            // Read after returning to the main dispatcher, once the background read has finished.
            val parentFragmentManager = fragment.parentFragmentManager
            KirbyDialog.Builder(context = fragment.requireContext())
                .configureContentArea {
                    // The user name goes into the title only when account switching is on
                    // and the account count lies within the supported range.
                    if (ServiceFactory.getService(SwitchAccountConfig::class.java)
                            .getAccountManager()
                            .isEnabled() &&
                        accountSize >= 2 &&
                        accountSize <= ServiceFactory.getService(SwitchAccountConfig::class.java)
                            .getAccountManager()
                            .getMaxAccountCount()
                    ) {
                        // For example, with 3 accounts and a maximum of 5, the title receives " @"
                        // plus the name; with 1 account, the else branch inserts an empty string.
                        setTitle(
                            String.format(
                                GlobalState.application.getString(R.string.buzz_logout_dialog_title),
                                " @" + userName
                            )
                        )
                    } else {
                        setTitle(
                            String.format(
                                GlobalState.application.getString(R.string.buzz_logout_dialog_title),
                                ""
                            )
                        )
                    }
                    addItem(R.string.buzz_logout_dialog_content)
                }
                .configureControlArea {
                    addButton(R.string.buzz_logout_dialog_cancel) {
                        // Debouncing ignores repeated taps within the default interval, and a null
                        // view does nothing.
                        setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                            override fun doClick(view: View?) {
                                if (view != null) {
                                    dismissDialog.invoke()
                                    cancelAction?.invoke()
                                }
                            }
                        })
                    }
                    addButton(R.string.buzz_logout_dialog_confirm) {
                        setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                            override fun doClick(view: View?) {
                                if (view != null) {
                                    // The dialog is dismissed before the confirm callback runs.
                                    dismissDialog.invoke()
                                    confirmAction?.invoke()
                                }
                            }
                        })
                    }
                }.build().show(parentFragmentManager, tag)
        }
    }
}
