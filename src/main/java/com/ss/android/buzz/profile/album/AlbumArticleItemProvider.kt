/*
 * Implements AlbumItemConverter without converting anything: convertToAlbumItems returns null for
 * every ArticleModel it is given.
 */
package com.ss.android.buzz.profile.album

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.ss.android.buzz.ArticleModel

class AlbumArticleItemProvider : AlbumItemConverter {
    override fun convertToAlbumItems(articleModel: ArticleModel): List<JigsawCellModel>? {
        return null
    }
}
