package com.ss.android.uilib.edittext.at.listener

import android.text.Editable
import com.ss.android.uilib.edittext.at.MentionEditText
import com.ss.android.uilib.edittext.at.MentionSpan
import java.util.ArrayList

/** A text watcher that is also given the field's mentions after each change. */
interface MentionTextChangeListener {
    fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int)

    fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int)

    fun afterTextChanged(editText: MentionEditText, editable: Editable, list: ArrayList<MentionSpan>?)
}
