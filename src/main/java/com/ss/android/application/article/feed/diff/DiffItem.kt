package com.ss.android.application.article.feed.diff

/**
 * A list row as the diff sees it: whether it stands for the same item as another row, and whether
 * it shows the same content.
 */
interface DiffItem<T> {
    fun isSameItem(other: DiffItem<T>): Boolean

    fun isSameContent(other: DiffItem<T>): Boolean
}
