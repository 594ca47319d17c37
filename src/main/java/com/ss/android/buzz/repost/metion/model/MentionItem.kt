/*
 * Sealed set of singleton markers for the list's rows that are not users, each handled by its own
 * binder.
 */
package com.ss.android.buzz.repost.metion.model

sealed class MentionItem() {
    object HeaderItem : MentionItem()

    object PlainItem : MentionItem()

    object EmptyItem : MentionItem()

    object ButtonItem : MentionItem()
}
