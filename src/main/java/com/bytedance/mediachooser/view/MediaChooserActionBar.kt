package com.bytedance.mediachooser.view

import android.view.View

/**
 * The chooser page's bar over its grid: the indicator shown while the page reads the media store,
 * and the done button that chooses what is selected.
 */
class MediaChooserActionBar(private val fileLoading: View?, private val done: View?) {
    fun setDoneVisible(visible: Boolean, onDone: () -> Unit) {
        done?.visibility = if (visible) View.VISIBLE else View.GONE
        done?.setOnClickListener { onDone() }
    }

    fun setFileLoadingVisible(visible: Boolean) {
        fileLoading?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
