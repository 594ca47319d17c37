package com.ss.android.article.ugc.ui.bean

/**
 * A section title row.
 */
class HeaderItem(val title: String) : ListItem(title)
