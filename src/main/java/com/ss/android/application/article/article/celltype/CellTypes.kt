package com.ss.android.application.article.article.celltype

/**
 * The feed cell types the article database keeps rows for in its category table.
 */
object CellTypes {
    // plain article cells, the only kind the stream category table stores
    private const val ARTICLE = 0

    fun isSupported(cellType: Int): Boolean = cellType == ARTICLE
}
