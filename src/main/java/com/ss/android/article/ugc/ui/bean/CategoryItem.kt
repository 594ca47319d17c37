package com.ss.android.article.ugc.ui.bean

import com.ss.android.article.ugc.bean.SongListInfo

/**
 * A song list's cell in the store's grid.
 */
class CategoryItem(val info: SongListInfo) : ListItem(info)
