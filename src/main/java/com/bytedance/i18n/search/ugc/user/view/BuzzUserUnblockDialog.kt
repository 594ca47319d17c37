/*
 * Shows a confirmation dialog asking whether to unblock a user, filling its message with userName
 * and wiring three debounced click targets. Tapping the parent area or the cancel button dismisses
 * the dialog and then runs dismissCallback. Tapping the clear button dismisses it and then runs
 * clearCallback. The callbacks are read at click time, so they can be assigned any time before a
 * tap.
 */
package com.bytedance.i18n.search.ugc.user.view

import android.view.View
import android.widget.TextView
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R

class BuzzUserUnblockDialog : BuzzDialogFragment() {

    /**
     * Read only in bindView, so set it before the views are bound. An empty name leaves a blank
     * in the formatted message.
     */
    var userName: String = ""
    /**
     * Runs after dismiss() only when the confirm button is tapped; when null, the tap just closes
     * the dialog.
     */
    var clearCallback: (() -> Unit)? = null
    /**
     * Shared by the outer area and the cancel button, and invoked after dismiss().
     */
    var dismissCallback: (() -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.buzz_user_unblock_dialog
    }

    override fun bindView(view: View) {
        val name = view.requireViewById<TextView>(R.id.tv_sure_clear)
        // The string resource is a format pattern whose placeholder receives userName.
        name.text = String.format(view.context.getString(R.string.block_unblock_tag), userName)

        // The same btn_clear view is labelled here and given the confirm listener further down.
        view.requireViewById<TextView>(R.id.btn_clear).apply {
            setText(R.string.unblock_button)
        }

        view.requireViewById<View>(R.id.clear_dialog_parent).apply {
            setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(v: View?) {
                    // A null view ends the click without dismissing or running any callback.
                    v ?: return
                    dismiss()
                    dismissCallback?.invoke()
                }
            })
        }

        view.requireViewById<View>(R.id.btn_cancel).apply {
            setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(v: View?) {
                    v ?: return
                    dismiss()
                    dismissCallback?.invoke()
                }
            })
        }
        view.requireViewById<View>(R.id.btn_clear).apply {
            setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(v: View?) {
                    v ?: return
                    dismiss()
                    clearCallback?.invoke()
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
