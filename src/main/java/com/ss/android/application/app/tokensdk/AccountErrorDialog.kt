/*
 * Full-screen dialog fragment that sets four texts from resources and wires two buttons: sign-in
 * dismisses and then runs a stored retry action, and the other button only dismisses. When its
 * view is destroyed or its state is saved, it writes a marker bundle into its arguments.
 * onActivityCreated treats a found marker as proof the dialog was shown before, so onDialogShown
 * fires only on the first showing. Subclasses can override bindViews and onDialogShown.
 */
package com.ss.android.application.app.tokensdk

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.page.AbsDialogFragment
import id.co.quavinia.R

open class AccountErrorDialog : AbsDialogFragment() {
    open fun onDialogShown() {}

    /**
     * Set through setRetryAction and null until then, in which case a sign-in click only dismisses
     * the dialog.
     */
    private var retryAction: (() -> Unit)? = null

    private var savedState: Bundle? = null

    /**
     * Key in the fragment arguments under which the marker bundle survives view destruction and
     * fragment recreation.
     */
    private val savedStateKey = "internalSavedViewState123213123123"

    class RetryClickListener(private val interval: Long,
                             debounceInterval: Long,
                             private val dialog: AccountErrorDialog) : DebouncedClickListener(debounceInterval) {

        /**
         * A null view skips both steps; otherwise the dialog is dismissed before the retry action
         * runs.
         */
        override fun doClick(v: View?) {
            v?.let {
                dialog.dismiss()
                dialog.getRetryAction()?.let {
                    it()
                }
            }
        }
    }

    fun getRetryAction(): (() -> Unit)? = retryAction

    fun setRetryAction(action: () -> Unit) {
        retryAction = action
    }

    private fun createEmptyBundle(): Bundle = Bundle()

    override fun onDestroyView() {
        super.onDestroyView()
        saveState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.a_)
    }

    private fun restoreSavedState(): Boolean {
        // Returns false when arguments are null or no earlier saveState stored a marker.
        savedState = arguments?.getBundle(savedStateKey)
        return savedState != null
    }

    private fun saveState() {
        // Only a live view creates a new marker; once the view is gone, an earlier marker is still
        // written back, so onSaveInstanceState arriving after onDestroyView keeps it.
        if (view != null) {
            savedState = createEmptyBundle()
        }
        if (savedState != null) {
            arguments?.putBundle(savedStateKey, savedState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveState()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        // Stretches the window to the display's full pixel size; for example, a 1080x2340 display
        // gives a 1080x2340 dialog.
        if (window != null) {
            window.let {
                val display = it.windowManager.defaultDisplay
                val lp = it.attributes
                val size = Point()
                display.getSize(size)
                lp.width = size.x
                lp.height = size.y
                it.attributes = lp
            }
        }

        val stateRestored = restoreSavedState()
        // A fragment recreated with the marker already in its arguments skips the hook.
        if (!stateRestored) {
            onDialogShown()
        }
    }

    open fun bindViews(view: View) {
        view.requireViewById<TextView>(R.id.tv_sure_account_error_title).setText(R.string.bc)
        view.requireViewById<TextView>(R.id.tv_sure_account_error).setText(R.string.aiv)
        view.requireViewById<TextView>(R.id.btn_account_error_signin).setText(R.string.bg)
        view.requireViewById<TextView>(R.id.btn_account_error_later).setText(R.string.b_)
        view.requireViewById<View>(R.id.btn_account_error_later).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        // Sign-in goes through RetryClickListener, passing the default interval for both of its
        // interval arguments.
        view.requireViewById<View>(R.id.btn_account_error_signin).setOnClickListener(RetryClickListener(DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.a5, container, false)
    }
}
