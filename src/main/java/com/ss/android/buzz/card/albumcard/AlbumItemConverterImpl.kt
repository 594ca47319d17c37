/*
 * Turns one article into album grid cells, or returns null when the group or item id is not
 * positive or delete equals 1. With an image list, each image becomes one AlbumCardModel paired
 * with the gallery entry at the same position. Without one, a single cell is built from the large
 * cover URL, and the result is an empty list when that is also null. Every cell carries the
 * article's ids, impression id, class, author, media and video fields.
 */
package com.ss.android.buzz.card.albumcard

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.albumcard.model.AlbumCardModel
import com.ss.android.buzz.profile.album.AlbumItemConverter

@ServiceBinding(value = AlbumItemConverter::class)
class AlbumItemConverterImpl : AlbumItemConverter {

    override fun convertToAlbumItems(articleModel: ArticleModel): List<JigsawCellModel>? {
        val groupId = articleModel.groupId
        val itemId = articleModel.itemId
        val delete = articleModel.delete
        if (groupId > 0 && itemId > 0 && delete != 1) {
            // Gallery entries are matched to images by index: with 3 images and 2 gallery entries,
            // images 0 and 1 get entries 0 and 1, and image 2 gets null.
            val galleryCount = articleModel.galleryList?.size ?: 0
            var imageIdx = 0
            val items = mutableListOf<JigsawCellModel>()
            val imageList = articleModel.imageList
            if (imageList != null) {
                imageList.forEach { image ->
                    val galleryModel = if (imageIdx in 0 until galleryCount) {
                        articleModel.galleryList?.get(imageIdx)
                    } else {
                        null
                    }
                    // The key is the group id joined to the image position, so group 42 with three
                    // images yields 42_0, 42_1 and 42_2; an empty image list returns an empty
                    // list.
                    val item = AlbumCardModel(
                        groupId.toString() + "_" + imageIdx,
                        groupId,
                        itemId,
                        articleModel.imprId.toString(),
                        articleModel.articleClass,
                        image,
                        articleModel.largeCoverUrl,
                        galleryModel,
                        mediaId = articleModel.mediaId,
                        mediaName = articleModel.sourceName,
                        author = articleModel.user,
                        video = articleModel.video
                    ).apply {
                        oriHotTime = articleModel.hotTime
                        this.item = articleModel
                    }
                    items.add(item)
                    imageIdx += 1
                }
                return items
            } else {
                articleModel.largeCoverUrl?.let { largeCoverUrl ->
                    val galleryModel = if (galleryCount > 0) {
                        articleModel.galleryList?.get(0)
                    } else {
                        null
                    }
                    // imageIdx is still 0 here, so the lone cover cell is keyed like 42_0, and the
                    // cover URL fills both the image and the cover arguments.
                    val item = AlbumCardModel(
                        groupId.toString() + "_" + imageIdx,
                        groupId,
                        itemId,
                        articleModel.imprId.toString(),
                        articleModel.articleClass,
                        largeCoverUrl,
                        largeCoverUrl,
                        galleryModel,
                        mediaId = articleModel.mediaId,
                        mediaName = articleModel.sourceName,
                        author = articleModel.user,
                        video = articleModel.video
                    ).apply {
                        oriHotTime = articleModel.hotTime
                    }
                    items.add(item)
                    return items
                }
                return items
            }
        } else {
            return null
        }
    }
}
