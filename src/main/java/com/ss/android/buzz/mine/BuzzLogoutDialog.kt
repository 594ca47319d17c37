/*
 * Shows a logout confirmation dialog. Its title text is built on an IO coroutine and set on the UI
 * thread, and a username is added only when multi-account is enabled with between two and maxCount
 * accounts. The cancel and logout buttons use debounced listeners: each dismisses the dialog first
 * and then invokes the matching callback set by the host. When a callback is null, the tap only
 * dismisses the dialog.
 */
package com.ss.android.buzz.mine

import android.view.View
import android.widget.TextView
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.switchaccount.SwitchAccountConfig
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Dialog for logging out.
 */
class BuzzLogoutDialog : BuzzDialogFragment() {

    /**
     * Called after the dialog is dismissed when logout is tapped; it must be set before the click
     * to have any effect.
     */
    var logoutCallback: (() -> Unit)? = null

    var cancelCallback: (() -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.i1
    }

    override fun initViews(view: View) {
        // This scope is not tied to the fragment's lifecycle, which is why the UI block checks
        // isAdded and isViewValid before touching views.
        CoroutineScope(ThreadPools.ioDispatcher()).launch {
            val conf = ServiceFactory.getService(SwitchAccountConfig::class.java)
            val config = conf.config()
            val accountSize = config.accountCount()
            // Falls back to the second name when the first one is empty
            val curUserName = SpipeData.instance().screenName.ifEmpty {
                // If both names are empty, curUserName ends up as "" and the title shows " @" with
                // no name.
                SpipeData.instance().userName.ifEmpty { "" }
            }
            withContext(ThreadPools.uiDispatcher()) {
                // The fragment may have been detached or its view destroyed while the IO work ran;
                // in that case the title is left unchanged.
                if (!isAdded || !isViewValid()) {
                    return@withContext
                }
                val logoutHint: TextView = requireView().findViewById(R.id.dialog_logout_title)!!
                // 是否开启多账号, 且已有2个及两个以上账号
                val text = if (ServiceFactory.getService(SwitchAccountConfig::class.java).config().enabled() && accountSize >= 2 &&
                    accountSize <= ServiceFactory.getService(SwitchAccountConfig::class.java).config().maxCount()) {
                    // 至少已有2个账号, 是否达到上限
                    // already multi enabled
                    String.format(view.context.getString(R.string.jp), " @$curUserName")
                } else {
                    // Used when multi-account is off, there are fewer than two accounts, or the
                    // count is above maxCount. Example: 3 accounts with a maxCount of 2 lands here
                    // and shows no username.
                    String.format(view.context.getString(R.string.jp), "")
                }
                logoutHint.text = text
            }
        }

        // Both buttons debounce with DebouncedClickListener.DEFAULT_INTERVAL, so repeated fast
        // taps within that interval are ignored.
        val cancelText = view.findViewById<TextView>(R.id.dialog_logout_btn_cancel)!!
        cancelText.setOnClickListener(
            CancelClickListener(
                DebouncedClickListener.DEFAULT_INTERVAL,
                DebouncedClickListener.DEFAULT_INTERVAL,
                this
            )
        )
        val logoutText = view.findViewById<TextView>(R.id.dialog_logout_btn_logout)!!
        logoutText.setOnClickListener(
            LogoutClickListener(
                DebouncedClickListener.DEFAULT_INTERVAL,
                DebouncedClickListener.DEFAULT_INTERVAL,
                this
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private class LogoutClickListener(
        private val interval: Long,
        clickInterval: Long,
        private val dialog: BuzzLogoutDialog
    ) : DebouncedClickListener(clickInterval) {

        override fun doClick(view: View?) {
            // A null view is ignored and the dialog stays open.
            if (view == null) {
                return
            }
            // Dismissing first means the callback runs after the dialog has started closing.
            dialog.dismiss()
            dialog.logoutCallback?.invoke()
        }
    }

    private class CancelClickListener(
        private val interval: Long,
        clickInterval: Long,
        private val dialog: BuzzLogoutDialog
    ) : DebouncedClickListener(clickInterval) {

        override fun doClick(view: View?) {
            if (view == null) {
                return
            }
            dialog.dismiss()
            dialog.cancelCallback?.invoke()
        }
    }
}
