/*
 * Adapts edited picture items to the diff callback that PictureAdapter uses, wrapping each item in
 * a PictureItemModel keyed by its image path.
 */
package com.bytedance.i18n.ugc.pictures.ui.adapter

import com.bytedance.i18n.ugc.pictures.model.UgcEditedPictureItem as EditedPictureItem
import com.ss.android.application.article.feed.diff.DiffItem
import com.ss.android.application.article.feed.diff.ListDiffCallback

class PictureItemCellFactory : ListDiffCallback<EditedPictureItem>() {

    override fun createDiffItem(item: EditedPictureItem): DiffItem<EditedPictureItem> {
        return PictureItemModel(item)
    }

    class PictureItemModel(pictureItem: EditedPictureItem) : DiffItem<EditedPictureItem> {

        val itemKey: String = pictureItem.image.path

        override fun isSameItem(other: DiffItem<EditedPictureItem>): Boolean = other is PictureItemModel && itemKey == other.itemKey
        /**
         * Any pair with the same path counts as unchanged content, so the path key alone decides
         * the comparison.
         */
        override fun isSameContent(other: DiffItem<EditedPictureItem>): Boolean = true
    }
}
