package com.ss.android.utils.ui

import android.text.Editable
import android.text.TextWatcher

/** A TextWatcher whose users override only the calls they need. */
abstract class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable?) = Unit
}
