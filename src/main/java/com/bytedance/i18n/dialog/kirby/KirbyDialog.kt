package com.bytedance.i18n.dialog.kirby

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.bytedance.i18n.dialog.kirby.area.contentarea.ContentArea
import com.bytedance.i18n.dialog.kirby.area.controlarea.ControlArea
import com.bytedance.i18n.dialog.kirby.area.viewarea.ViewArea
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R

/**
 * The app's message dialog: the view area (an image with its close button) when enabled, over the
 * content area (title, lines or a choice list) over the control
 * area (its Kirby buttons). A button does only what its setup gives it, or closes the dialog;
 * dismissDialog closes it too.
 */
class KirbyDialog : DialogFragment() {
    private var builder: Builder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored without its builder (the setup lambdas are not kept): nothing to show.
        if (builder == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(builder?.tapToDismiss ?: false)
            if (builder?.dismissAnimated == false) {
                window?.setWindowAnimations(0)
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val b = builder ?: return null
        val root = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            background = DimenUtils.getDrawable(resources, R.drawable.ad4)
        }
        val close = { dismissAllowingStateLoss() }
        b.content.hasBtn = b.control.childCount > 0
        b.content.updateLayoutParams()
        b.content.dismissDialog = close
        b.control.dismissDialog = close
        b.control.reArrangeBtn()
        isCancelable = b.cancelable
        if (b.viewAreaEnabled) {
            b.view.closeAction = { close(); b.onFirstLayout?.invoke() }
            root.addView(b.view)
        }
        root.addView(b.content)
        root.addView(b.control)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The areas find this dialog's view model through their views, so they start once added.
        builder?.run {
            content.onActive {}
            control.onActive {}
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        builder?.onDismiss?.invoke()
    }

    class Builder(val context: Context) {
        internal val content = ContentArea(context)
        internal val control = ControlArea(context)
        internal val view by lazy { ViewArea(context) }
        internal var viewAreaEnabled = false
        internal var cancelable = true
        internal var tapToDismiss = false
        internal var onDismiss: () -> Unit = {}
        internal var dismissAnimated = true
        internal var onFirstLayout: (() -> Unit)? = null

        /**
         * Whether a tap outside the dialog closes it.
         */
        fun setTapToDismiss(tapToDismiss: Boolean): Builder = apply { this.tapToDismiss = tapToDismiss }

        fun setViewAreaEnabled(enabled: Boolean): Builder = apply { viewAreaEnabled = enabled }

        /**
         * Whether Back closes the dialog.
         */
        fun setCancelable(cancelable: Boolean): Builder = apply { this.cancelable = cancelable }

        fun configureViewArea(setup: ViewArea.() -> Unit): Builder = apply { view.setup() }

        fun configureContentArea(setup: ContentArea.() -> Unit): Builder = apply { content.setup() }

        fun configureControlArea(setup: ControlArea.() -> Unit): Builder = apply { control.setup() }

        fun controlArea(setup: ControlArea.() -> Unit): Builder = configureControlArea(setup)

        /**
         * Runs when the dialog goes away, however it is closed.
         */
        fun getOnDismissAction(action: () -> Unit): Builder = apply { onDismiss = action }

        /**
         * Whether the dialog's window animates as it goes; false closes it at once.
         */
        fun setDismissAnimated(animated: Boolean): Builder = apply { dismissAnimated = animated }

        /**
         * Runs, after the dialog closes, when the close button of its first area (the view area)
         * is tapped.
         */
        fun getOnFirstLayoutAction(action: () -> Unit): Builder = apply { onFirstLayout = action }

        fun build(): KirbyDialog = KirbyDialog().also { it.builder = this }
    }
}
