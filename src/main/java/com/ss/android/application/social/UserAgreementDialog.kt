/*
 * Shows the user agreement as a dialog fragment: onCreate applies its style, onCreateView inflates
 * the layout, and onViewCreated wires listeners. Confirming dismisses the dialog and then notifies
 * the optional ConfirmCallback. Links inside the agreement text are resolved through
 * PrivacyFragmentProvider and opened with openUrl.
 */
package com.ss.android.application.social

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.privacy.PrivacyFragmentProvider
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.page.AbsDialogFragment
import com.ss.android.buzz.login.common.UrlSpanTextView
import id.co.quavinia.R

/**
 * 用户协议(User Agreement)显示提示弹框
 */
class UserAgreementDialog : AbsDialogFragment() {

    /**
     * 确认时回调(用户点击确定)
     */
    var confirmCallback: ConfirmCallback? = null
        /**
         * Outside code can assign the callback only through setCallback.
         */
        private set

    fun setCallback(callback: ConfirmCallback) {
        confirmCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.user_agreement_dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached here because the inflated views exist only after onCreateView.
        setupListeners(view)
    }

    fun setupListeners(view: View) {
        // 设置确定按钮监听
        view.findViewById<SSTextView>(R.id.confirm_button)!!.setOnClickListener { _ ->
            dismiss()
            // With no callback set, a click only dismisses the dialog.
            confirmCallback?.onConfirm()
        }

        // 按键事件不做拦截
        dialog?.setOnKeyListener(NoOpKeyListener)

        // If the view is missing, link clicks are simply not wired.
        view.findViewById<UrlSpanTextView>(R.id.user_permission_content)?.apply {
            setOnClickListener(object : UrlSpanTextView.OnUrlClickListener {
                override fun onUrlClick(url: String) {
                    // The key "tos" maps to the provider's getTitle(). Any other key, e.g.
                    // "privacy", maps to getContent().
                    val targetUrl = when(url) {
                        "tos" -> ServiceFactory.getService(PrivacyFragmentProvider::class.java).getTitle()

                        else ->   ServiceFactory.getService(PrivacyFragmentProvider::class.java).getContent()
                    }
                    // Once the fragment is detached, context is null and the click opens nothing.
                    this@UserAgreementDialog.context?.let {
                        openUrl(targetUrl, it)
                    }
                }

            })

        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.user_agreement_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface ConfirmCallback {
        fun onConfirm()
    }

    object NoOpKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean = false

    }
}
