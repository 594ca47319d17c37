package com.bytedance.i18n.ugc.publish.vote

/**
 * What a poll option row reports about its option: its picture tapped, the option deleted, its
 * text changed.
 */
interface PollItemEventHandler<T : PollItem> {
    fun onItemImageClicked(item: T)

    fun onItemDeleted(item: T)

    fun onItemTextChanged(item: T)
}
