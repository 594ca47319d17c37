/*
 * Shows a confirm dialog for clearing or unbinding. Tapping the background or cancel just
 * dismisses it. Confirming dismisses it first and then runs the onClearConfirmed callback if one
 * is set. The title text is taken from the layout unless a non-zero resource id is held.
 */
package com.ss.android.buzz.account.view

import android.view.View
import android.widget.TextView
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R

class BuzzUnbindDialogFragment: BuzzDialogFragment() {
    private var onClearConfirmed: (() -> Unit)? = null

    private var _clearTextResId: Int = 0

    override fun getLayoutId() = R.layout.ex

    override fun bindView(view: View) {
        // Zero means no override, so the layout's own text stays.
        if (_clearTextResId != 0) {
            view.requireViewById<TextView>(R.id.tv_sure_clear).setText(_clearTextResId)
        }

        view.requireViewById<View>(R.id.clear_dialog_parent).setOnClickListener {
            dismiss()
        }

        view.requireViewById<View>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }

        // The debounce keeps a rapid double tap from running the confirm action twice.
        view.requireViewById<View>(R.id.btn_clear).setOnClickListener(object: DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                v?.let {
                    this@BuzzUnbindDialogFragment.dismiss()
                    onClearConfirmed?.invoke()
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
