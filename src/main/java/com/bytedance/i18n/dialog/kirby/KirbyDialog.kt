package com.bytedance.i18n.dialog.kirby

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * The app's message dialog: a title and lines of text (the content area) over a row of text
 * buttons (the control area). A button does only what its setup gives it; dismissDialog closes
 * the dialog.
 */
class KirbyDialog : DialogFragment() {
    private var builder: Builder? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val b = builder
        // Restored without its builder (the setup lambdas are not kept): nothing to show.
        if (b == null) {
            dismissAllowingStateLoss()
            return super.onCreateDialog(savedInstanceState)
        }
        val context = requireContext()
        val density = context.resources.displayMetrics.density
        val padding = (20 * density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding / 2)
        }
        b.content.title?.let {
            root.addView(TextView(context).apply {
                text = it
                textSize = 18f
            })
        }
        b.content.items.forEach {
            root.addView(TextView(context).apply {
                text = it
                textSize = 15f
                setPadding(0, padding / 2, 0, 0)
            })
        }
        val buttons = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END
        }
        b.control.buttons.forEach { (label, setup) ->
            val button = TextView(context).apply {
                text = label
                textSize = 15f
                setPadding(padding, padding / 2, 0, padding / 2)
            }
            ButtonArea(button) { dismissAllowingStateLoss() }.setup()
            buttons.addView(button)
        }
        root.addView(buttons)
        b.control.dismiss = { dismissAllowingStateLoss() }
        return Dialog(context).apply {
            setContentView(root)
            setCanceledOnTouchOutside(b.tapToDismiss)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        builder?.onDismiss?.invoke()
    }

    class ContentArea(private val context: Context) {
        internal var title: CharSequence? = null
        internal val items = mutableListOf<CharSequence>()

        fun setTitle(text: CharSequence) {
            title = text
        }

        fun setTitle(resId: Int) {
            title = context.getString(resId)
        }

        fun addItem(resId: Int) {
            items.add(context.getString(resId))
        }

        fun addItem(text: CharSequence) {
            items.add(text)
        }
    }

    class ControlArea(private val context: Context) {
        internal val buttons = mutableListOf<Pair<CharSequence, ButtonArea.() -> Unit>>()
        internal var dismiss: () -> Unit = {}

        /**
         * A button whose tap only closes the dialog.
         */
        fun addButton(resId: Int) {
            addButton(resId) { setOnClickListener { dismissDialog() } }
        }

        fun dismissDialog() {
            dismiss()
        }

        fun addButton(resId: Int, setup: ButtonArea.() -> Unit) {
            buttons.add(context.getString(resId) to setup)
        }

        fun addButton(text: CharSequence, setup: ButtonArea.() -> Unit) {
            buttons.add(text to setup)
        }
    }

    /**
     * One button of the control area, as its setup sees it.
     */
    class ButtonArea(private val button: TextView, val dismissDialog: () -> Unit) {
        fun setOnClickListener(listener: View.OnClickListener) {
            button.setOnClickListener(listener)
        }

        /**
         * The dialog's main action is shown bold.
         */
        fun setButtonStyle(primary: Boolean) {
            button.setTypeface(null, if (primary) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    class Builder(val context: Context) {
        internal val content = ContentArea(context)
        internal val control = ControlArea(context)
        internal var tapToDismiss = false
        internal var onDismiss: () -> Unit = {}

        /**
         * Whether a tap outside the dialog closes it.
         */
        fun setTapToDismiss(tapToDismiss: Boolean): Builder = apply { this.tapToDismiss = tapToDismiss }

        fun configureContentArea(setup: ContentArea.() -> Unit): Builder = apply { content.setup() }

        fun configureControlArea(setup: ControlArea.() -> Unit): Builder = apply { control.setup() }

        /**
         * Runs when the dialog goes away, however it is closed.
         */
        fun getOnDismissAction(action: () -> Unit): Builder = apply { onDismiss = action }

        fun build(): KirbyDialog = KirbyDialog().also { it.builder = this }
    }
}
