package com.ss.android.article.ugc.ui.bean

/**
 * A row of the music store's lists, with what it shows (null for the state rows).
 */
abstract class ListItem(val data: Any?)
