/*
 * Stores a title resource and a list of options in the fragment's arguments in newInstance, and
 * onCreateView rebuilds the rows from those arguments alone, so a dialog recreated by the system
 * shows the same rows. The title row, when present, comes first, then one full-width, centred,
 * 48dp row per option, in list order.
 */
package com.ss.android.uilib.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.ss.android.utils.dp
import kotlin.math.roundToInt

/**
 * A list of text choices under an optional title; a tap tells the parent fragment (else the
 * activity) which option was picked, then closes the dialog.
 */
class TextOptionsDialogFragment : DialogFragment() {

    interface OnOptionClickListener {
        fun onOptionClicked(option: Option)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val rowHeight = 48.dp(context).roundToInt()
        val padding = 16.dp(context).roundToInt()
        // A missing key or missing arguments yields 0, so a dialog not made by newInstance has no
        // title.
        val titleRes = arguments?.getInt(KEY_TITLE) ?: 0
        if (titleRes != 0) {
            root.addView(TextView(context).apply {
                setText(titleRes)
                setPadding(padding, padding, padding, padding)
            })
        }
        // Missing options give an empty list, so only the title, if any, is shown.
        val options = arguments?.getParcelableArrayList<Option>(KEY_OPTIONS).orEmpty()
        options.forEach { option ->
            root.addView(TextView(context).apply {
                text = option.text
                gravity = Gravity.CENTER
                option.txtColorRes?.let { setTextColor(ContextCompat.getColor(context, it)) }
                setOnClickListener {
                    // Looked up at tap time, so a recreated dialog reaches its current host; if no
                    // host implements the listener, the dialog still closes.
                    val listener = (parentFragment as? OnOptionClickListener) ?: (activity as? OnOptionClickListener)
                    listener?.onOptionClicked(option)
                    dismissAllowingStateLoss()
                }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight))
        }
        return root
    }

    companion object {
        private const val KEY_TITLE = "title_res"
        private const val KEY_OPTIONS = "options"

        /**
         * titleRes 0 shows no title.
         */
        @JvmStatic
        fun newInstance(titleRes: Int, options: List<Option>): TextOptionsDialogFragment =
            TextOptionsDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_TITLE, titleRes)
                    // Copied into an ArrayList, the type the bundle call requires.
                    putParcelableArrayList(KEY_OPTIONS, ArrayList(options))
                }
            }
    }
}
