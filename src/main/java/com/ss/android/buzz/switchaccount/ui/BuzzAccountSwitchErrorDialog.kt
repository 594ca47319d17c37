/*
 * Shows an account error dialog on top of AccountErrorDialog, with an optional message passed at
 * construction and stored in the fragment arguments. bindViews fills the title, the message and
 * two buttons. "Later" only dismisses, while "sign in" dismisses and then runs the retry action
 * from getRetryAction if one is set. The message falls back to a fixed string when none is given
 * or when formatting it fails.
 */
package com.ss.android.buzz.switchaccount.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ss.android.application.app.tokensdk.AccountErrorDialog
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R

class BuzzAccountSwitchErrorDialog(errorMessage: String? = null) : AccountErrorDialog() {

    // Kept in the arguments so the message survives the dialog being recreated.
    private val errorMessage: String? get() = arguments?.getString("error_message")

    init {
        // Inside init the name errorMessage means the constructor parameter, not the property
        // getter, so the value passed in is what gets stored.
        arguments = Bundle().apply { putString("error_message", errorMessage) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.a_)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.a5, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    override fun bindViews(view: View) {
        view.requireViewById<TextView>(R.id.tv_sure_account_error_title)
            .setText(R.string.bc)
        view.requireViewById<TextView>(R.id.tv_sure_account_error)
            .text = if (errorMessage.isNullOrEmpty()) {
            getString(R.string.n_)
        } else {
            try {
                String.format(getString(R.string.n9), errorMessage)
            } catch (e: Exception) {
                getString(R.string.n_)
            }
        }

        view.requireViewById<TextView>(R.id.btn_account_error_signin).setText(R.string.bg)
        view.requireViewById<TextView>(R.id.btn_account_error_later).setText(R.string.b_)

        view.requireViewById<View>(R.id.btn_account_error_later).setOnClickListener(
            object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(view: View?) {
                    dismiss()
                }
            }
        )

        view.requireViewById<View>(R.id.btn_account_error_signin).setOnClickListener(
            object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(view: View?) {
                    // Acts only when a view is passed; the dialog is dismissed first, so the retry
                    // action runs after the dialog has started closing.
                    if (view != null) {
                        dismiss()
                        getRetryAction()?.invoke()
                    }
                }
            }
        )
    }
}
