/*
 * Shows a small, fixed-size progress dialog in one of two modes: mode 1 shows a percentage bar and
 * mode 0 shows a spinning loader with text. Callers push updates through the progress and
 * processingText properties. Their observers touch the views only while the view is valid, and
 * only for the matching mode; in the other mode they log a warning. The mode must be settled
 * before the view is built, because updateViewsForMode reads it once in onViewCreated.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.uilib.base.page.AbsDialogFragment
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import kotlinx.android.synthetic.main.ugc_challenge_download_progress_dialog.*
import kotlin.properties.Delegates

class UgcChallengeDownloadProgressDialog : AbsDialogFragment() {

    // 0: loading animation with a text, 1: percentage progress bar
    var mode = 1
        private set

    /**
     * A value set before the view exists is stored but not drawn, and onViewCreated does not
     * replay it, so the bar keeps its layout default until the next assignment.
     */
    var progress: Int by Delegates.observable(0) { _, _, newProgress ->
        if (isViewValid()) {
            if (mode == 1) {
                // For example, a progress of 42 shows the text "42%" and sets the bar's progress
                // to 42.
                progress_text.text = "$newProgress%"
                progress_bar.progress = newProgress
            } else if (mode == 0) {
                UgcDependencies.AppDependencyHost.getInstance().logger.warn(
                    "UgcVeProgressDialog",
                    "set a Number: $newProgress when the mode is not mode_progress"
                )
            }
            UgcDependencies.AppDependencyHost.getInstance().logger.info(
                "UgcVeProgressDialog",
                "setProgress to $newProgress"
            )
        }
    }

    /**
     * Text is shown only in mode 0; in mode 1 the value is stored, a warning is logged, and the
     * percentage text stays as it is.
     */
    var processingText: String by Delegates.observable("") { _, _, newText ->
        if (isViewValid()) {
            if (mode == 1) {
                UgcDependencies.AppDependencyHost.getInstance().logger.warn(
                    "UgcVeProgressDialog",
                    "set a String: $newText when the mode is not mode_auto_anim"
                )
            } else if (mode == 0) {
                progress_text.text = newText
            }
            UgcDependencies.AppDependencyHost.getInstance().logger.info(
                "UgcVeProgressDialog",
                "setProgress to $newText"
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume and fixes the window at 160 by 126 dp with the rounded
        // progress background.
        val window = dialog?.window
        if (window != null) {
            window.setLayout(
                DimensionUtils.dpToPx(160, window.context).toInt(),
                DimensionUtils.dpToPx(126, window.context).toInt()
            )
            window.setBackgroundDrawableResource(R.drawable.ugc_progress_dialog_bg)
            UgcDependencies.AppDependencyHost.getInstance().logger.info("UgcVeProgressDialog", "onResume")
        }
        // Back still closes the dialog even though it is not cancelable, because this listener
        // consumes the key. dismissAllowingStateLoss avoids an exception if the host state was
        // already saved.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismissAllowingStateLoss()
                true
            } else {
                false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This blocks cancel by an outside touch or by the default back handling; the key listener
        // set in onResume takes over back.
        isCancelable = false
    }

    private fun updateViewsForMode(view: View) {
        // The whole dialog content is drawn at 70% opacity in both modes.
        view.alpha = 0.7f
        val currentMode = mode
        if (currentMode == 0) {
            // Mode 0 starts with the default processing string until processingText replaces it.
            progress_text.text = context?.resources?.getString(R.string.ugc_challenge_processing)
            progress_bar.visibility = View.GONE
            loading_bar.visibility = View.VISIBLE
        } else if (currentMode == 1) {
            progress_bar.visibility = View.VISIBLE
            loading_bar.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateViewsForMode(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ugc_challenge_download_progress_dialog, container, false)
    }

    companion object
}
