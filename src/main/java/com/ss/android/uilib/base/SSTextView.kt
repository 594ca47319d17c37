package com.ss.android.uilib.base

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The app's text view, used in layouts and code wherever the app shows text.
 */
open class SSTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Whether the text offers translation: the user may then select it (to copy it into a
     * translator).
     */
    var translationEnabled = false
        private set

    fun setTranslationEnable(enable: Boolean) {
        translationEnabled = enable
        setTextIsSelectable(enable)
    }
}
