package com.ss.android.uilib.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A modal spinner with an optional tip under it; it can't be cancelled by touching outside.
 */
class LoadingDialogFragment : DialogFragment() {
    private var keyListener: DialogInterface.OnKeyListener? = null

    /**
     * Shown at once (not at the next commit), so a quick request can hide it again right after.
     */
    fun show(manager: FragmentManager) {
        showNow(manager, "LoadingDialog")
    }

    /**
     * The tip under the spinner of the next showing (none: null).
     */
    fun showLoading(tips: String?) {
        if (!isAdded) {
            arguments = Bundle().apply { putString(KEY_TIPS, tips) }
        }
    }

    /**
     * Its callers dismiss it whether or not it was shown; one not shown has nothing to dismiss.
     */
    override fun dismissAllowingStateLoss() {
        if (isAdded) {
            super.dismissAllowingStateLoss()
        }
    }

    fun setOnKeyListener(listener: DialogInterface.OnKeyListener) {
        keyListener = listener
        dialog?.setOnKeyListener(listener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = false
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(ProgressBar(context))
            arguments?.getString(KEY_TIPS)?.let { tips ->
                addView(TextView(context).apply { text = tips })
            }
        }
    }

    override fun onStart() {
        super.onStart()
        keyListener?.let { dialog?.setOnKeyListener(it) }
    }

    companion object {
        private const val KEY_TIPS = "tips"

        fun newInstance(tips: String? = null) = LoadingDialogFragment().apply {
            arguments = Bundle().apply { putString(KEY_TIPS, tips) }
        }
    }
}
