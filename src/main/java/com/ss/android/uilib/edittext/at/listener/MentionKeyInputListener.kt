package com.ss.android.uilib.edittext.at.listener

/** Told when one of the field's hit keys ('@', '#') is typed. */
interface MentionKeyInputListener {
    fun onKeyInput(hitKey: Char)
}
