/*
 * Binds the progress row of the push settings list: its view is built in code, with no layout
 * file, and binding reads nothing from the state.
 */
package com.ss.android.buzz.pushsetting.view

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.pushsetting.presenter.PushSettingListener
import com.ss.android.uilib.util.DimenUtils

/**
 * The placeholder row under the switch while the settings are fetched: a progress wheel.
 */
class SuccessAdapter(private val presenter: PushSettingListener) :
    Checks<PushSettingSuccessState, SuccessAdapter.ProgressViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ProgressViewHolder {
        val row = FrameLayout(parent.context).apply {
            // The row fills the list's width and is 96dp tall; RecyclerView.LayoutParams are used
            // because the frame is the list's direct child.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(parent.context, 96).toInt())
            // The wheel keeps its own size and sits centred in the row.
            addView(ProgressBar(parent.context), FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        return ProgressViewHolder(row)
    }

    /**
     * Nothing to bind: the wheel takes no data from the state.
     */
    override fun onBindViewHolder(holder: ProgressViewHolder, item: PushSettingSuccessState) {
    }

    /**
     * Wraps the built frame; nothing in it is looked up later.
     */
    class ProgressViewHolder(view: FrameLayout) : BaseViewHolder(view)
}
