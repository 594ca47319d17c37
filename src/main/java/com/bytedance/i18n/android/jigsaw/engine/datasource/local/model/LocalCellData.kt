package com.bytedance.i18n.android.jigsaw.engine.datasource.local.model

/**
 * A stored stream item as the feed's local data keeps it: its cell type and list style (null when
 * the item has none).
 */
data class LocalCellData(val cellType: Int, val listStyle: Int?)
